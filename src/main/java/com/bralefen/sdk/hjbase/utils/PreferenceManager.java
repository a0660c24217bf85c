/*
 * Reads and writes the SDK's private preferences file under two keys: the hardware encoding block
 * list and a flag for a past hardware failure. Every call fetches the file through SDKCore's
 * context, so SDKCore.init must have run first, or getContext returns null.
 */
package com.bralefen.sdk.hjbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralefen.sdk.hjbase.env.SDKCore;

/**
 * Stored settings of the live SDK.
 */
public class PreferenceManager {
    private static final String NAME = "hj_live_sdk";
    private static final String KEY_BLACK_LIST = "not_use_hw_black_list";
    private static final String KEY_HW_EXCEPTION = "hw_exception";

    private static SharedPreferences prefs() {
        return SDKCore.getInstance().getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Models that must not use hardware encoding, comma separated, or "not_use_all_hw".
     */
    public static String getNotUseHWBlackList() {
        // Returns an empty string when nothing has been stored yet.
        return prefs().getString(KEY_BLACK_LIST, "");
    }

    public static void setNotUseHWBlackList(String list) {
        // apply writes to disk in the background, but a later get in this process already sees the
        // new value.
        prefs().edit().putString(KEY_BLACK_LIST, list).apply();
    }

    /**
     * True once hardware encoding has failed on this device.
     */
    public static boolean getHWException() {
        // Returns false until setHWException(true) has been stored.
        return prefs().getBoolean(KEY_HW_EXCEPTION, false);
    }

    public static void setHWException(boolean exception) {
        prefs().edit().putBoolean(KEY_HW_EXCEPTION, exception).apply();
    }
}
