/*
 * Static settings filled by init: the package's version code and four folder paths, each ending in
 * "/" so callers can append file names. Until init runs, the paths are null and the version is 0,
 * so init must be called before any field is read.
 */
package com.evvenix;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * The app's version and its storage folders, set once at start.
 */
public class AppConfig {
    public static int APP_VERSION;
    /** Files the app keeps. */
    public static String ROOT_PATH;
    /** DiskCache's files. */
    public static String CACHE_PATH;
    /** Glide's disk cache. */
    public static String IMAGE_CACHE_PATH;
    public static String DATABASE_PATH;

    public static void init(Context context) {
        try {
            APP_VERSION = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package leaves the version at 0.
            APP_VERSION = 0;
        }
        ROOT_PATH = new File(context.getFilesDir(), "evvenix").getPath() + "/";
        CACHE_PATH = new File(context.getCacheDir(), "data_cache").getPath() + "/";
        IMAGE_CACHE_PATH = new File(context.getCacheDir(), "image_manager_disk_cache").getPath() + "/";
        // The folder that holds the app's database files, taken from where "netcache.db" would be
        // stored.
        DATABASE_PATH = context.getDatabasePath("netcache.db").getParent() + "/";
    }
}
