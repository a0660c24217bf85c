/*
 * Shows short toasts and hands plain text to the system share chooser.
 */
package com.evvenix.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class ShareUtils {

    public static void showToast(Context context, String text) {
        // A null context shows nothing rather than throwing.
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Offers the text to the apps that can send it.
     */
    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, "分享到");
        // Starting an activity from a context that is not an Activity fails without a new task, so
        // this flag lets any context share.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
