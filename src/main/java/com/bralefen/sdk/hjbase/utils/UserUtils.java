/*
 * Reads the host app's signed-in user id and token from the AppManager user manager. Nothing is
 * cached, so each call reflects the current user.
 */
package com.bralefen.sdk.hjbase.utils;

import com.evvenix.base.AppManager;

/**
 * The host app's signed-in user, as the web pages' cookies carry it.
 */
public class UserUtils {

    public static String getUserId() {
        return AppManager.getInstance().getUserManager().getUserId();
    }

    public static String getUserToken() {
        return AppManager.getInstance().getUserManager().getToken();
    }
}
