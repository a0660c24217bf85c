/*
 * One static step for list pages: the window's decor view gets the color of the theme attribute
 * listBackgroundColor.
 */
package com.aldatro.bus.base.util;

import android.app.Activity;

import com.aldatro.R;
import com.evvenix.base.ThemeUtil;

/**
 * The common setup of the app's list pages.
 */
public class ActivityHelper {

    /**
     * Puts the theme's list background behind the page.
     */
    public static void setup(Activity activity) {
        activity.getWindow().getDecorView().setBackgroundColor(ThemeUtil.getAttrColor(activity, R.attr.listBackgroundColor));
    }
}
