/*
 * Hands the connectivity check to NetworkUtils, so both classes always give the same answer.
 */
package com.evvenix.utils;

import android.content.Context;

public class NetUtil {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
