/*
 * DiskCache.load calls exactly one of these two per load.
 */
package com.aldatro.bus.base.cache;

public interface CacheCallback<T> {
    void onLoaded(T object);

    void onError(Exception e);
}
