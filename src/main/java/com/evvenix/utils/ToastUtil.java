/*
 * Hands off to ShareUtils.showToast, including its skip on a null context.
 */
package com.evvenix.utils;

import android.content.Context;

public class ToastUtil {

    public static void showToast(Context context, String text) {
        ShareUtils.showToast(context, text);
    }
}
