/*
 * CacheManager.read passes DiskCache's loaded object or exception here.
 */
package com.aldatro.bus.base.cache;

public interface ReadCallback<T> {
    void onSuccess(T data);

    void onFailure(Exception e);
}
