/*
 * Builds the WebView user agent by appending a space, the package name, a slash and the version
 * name from AppUtils to the given base string.
 */
package com.evvenix.utils;

import android.content.Context;

public class UserAgentUtils {

    /**
     * The WebView's own user agent with the app's name and version added.
     */
    public static String getUserAgent(Context context, String userAgent) {
        return userAgent + " " + context.getPackageName() + "/" + AppUtils.getVersionName(context);
    }
}
