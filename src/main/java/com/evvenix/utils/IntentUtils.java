/*
 * Wraps activity navigation: opening a page by class, or by class name for a result, finishing it,
 * and finishing it with a removal flag set on its own intent. The by-name path first checks that
 * the class loads, so a page that is not there turns the call into a silent no-op.
 */
package com.evvenix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtils {
    public static final String CONTENT_REMOVED = "content_removed";

    public static void startActivity(Context context, Class<? extends Activity> page) {
        context.startActivity(new Intent(context, page));
    }

    /**
     * Starts a page by class name; a page this app does not hold opens nothing.
     */
    public static void startActivityForResult(Activity activity, String className, Bundle data, int requestCode) {
        try {
            // Only whether the lookup succeeds matters; the loaded class itself is not used.
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, className);
        intent.putExtras(data);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    /**
     * Closes a page because what it shows is gone (error 603): its intent gets "content_removed".
     */
    public static void closeActivity(Activity activity) {
        activity.getIntent().putExtra(CONTENT_REMOVED, true);
        activity.finish();
    }
}
