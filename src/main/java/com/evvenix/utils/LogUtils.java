/*
 * Writes debug-level log lines, either under the caller's tag or under one shared app tag.
 */
package com.evvenix.utils;

import android.util.Log;

public class LogUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void print(String msg) {
        Log.d("evvenix", msg);
    }
}
