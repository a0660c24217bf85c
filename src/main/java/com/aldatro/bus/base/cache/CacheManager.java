/*
 * A thin static layer over DiskCache that turns its results into SaveCallback and ReadCallback
 * calls. Both save and read run on the calling thread.
 */
package com.aldatro.bus.base.cache;

import java.lang.reflect.Type;

/**
 * DiskCache under the names the find center uses.
 */
public class CacheManager {

    public static boolean hasCache(String key) {
        return DiskCache.contains(key);
    }

    public static void save(String key, Object data, SaveCallback callback) {
        try {
            DiskCache.save(key, data);
            // onSuccess runs inside the try, so an exception it throws is passed to onFailure as
            // well.
            callback.onSuccess();
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    public static <T> void read(String key, Type type, final ReadCallback<T> callback) {
        DiskCache.load(key, type, new CacheCallback<T>() {
            @Override
            public void onLoaded(T object) {
                callback.onSuccess(object);
            }

            @Override
            public void onError(Exception e) {
                callback.onFailure(e);
            }
        });
    }
}
