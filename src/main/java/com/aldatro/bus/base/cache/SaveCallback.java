/*
 * CacheManager.save calls onSuccess after writing, or onFailure with the exception.
 */
package com.aldatro.bus.base.cache;

public interface SaveCallback {
    void onSuccess();

    void onFailure(Exception e);
}
