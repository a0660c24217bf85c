/*
 * Wraps android.util.Log. d writes at debug level and f at info level, and both first join all
 * message parts.
 */
package com.bralefen.sdk.base.utils;

import android.util.Log;

/**
 * Log helpers of the live SDK: d for debug lines, f for lines that are always kept.
 */
public class LogUtils {

    public static void d(String tag, String... msg) {
        Log.d(tag, join(msg));
    }

    public static void f(String tag, String... msg) {
        Log.i(tag, join(msg));
    }

    public static void printStackTrace(Throwable e) {
        Log.w("LogUtils", e);
    }

    /**
     * Joins the parts with no separator: "a" and "b" give "ab", no parts give an empty string, and
     * a null part appends "null".
     */
    private static String join(String... msg) {
        StringBuilder sb = new StringBuilder();
        for (String m : msg) {
            sb.append(m);
        }
        return sb.toString();
    }
}
