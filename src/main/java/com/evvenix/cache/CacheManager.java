/*
 * Empties the cache folder and the app root folder through FileUtils.deleteContents, then drops
 * the netcache.db database. All of this runs on the caller's thread.
 */
package com.evvenix.cache;

import android.content.Context;

import com.evvenix.AppConfig;
import com.evvenix.utils.FileUtils;

import java.io.File;

/**
 * Clears the data cache: the DiskCache files, the app's root folder and the network cache database.
 */
public class CacheManager {

    public static void clear(Context context) {
        FileUtils.deleteContents(new File(AppConfig.CACHE_PATH));
        FileUtils.deleteContents(new File(AppConfig.ROOT_PATH));
        // Deletes the database file from the app's private database folder.
        context.deleteDatabase("netcache.db");
    }
}
