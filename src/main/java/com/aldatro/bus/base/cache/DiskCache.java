/*
 * Gson writes each object as UTF-8 JSON to CACHE_PATH/key.json and reads it back with the given
 * Type, so generic lists keep their element type. All work runs on the caller's thread.
 */
package com.aldatro.bus.base.cache;

import com.evvenix.AppConfig;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Objects kept as JSON files under AppConfig.CACHE_PATH, one file per key.
 */
public class DiskCache {
    private static final Gson GSON = new Gson();

    private static File file(String key) {
        return new File(AppConfig.CACHE_PATH, key + ".json");
    }

    public static boolean contains(String key) {
        return file(key).isFile();
    }

    public static void save(String key, Object object) throws IOException {
        File file = file(key);
        // Creates any missing folders; an existing file for the key is overwritten.
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            GSON.toJson(object, writer);
        }
    }

    /**
     * A missing file or bad JSON reaches onError; onLoaded runs outside the try, so exceptions it
     * throws are not reported as load errors.
     */
    public static <T> void load(String key, Type type, CacheCallback<T> callback) {
        T object;
        try (Reader reader = new InputStreamReader(new FileInputStream(file(key)), StandardCharsets.UTF_8)) {
            object = GSON.fromJson(reader, type);
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        callback.onLoaded(object);
    }
}
