/*
 * Reports whether AppCompat's default night mode is forced to always-night; auto or follow-system
 * modes count as day here.
 */
package com.evvenix.base;

import android.support.v7.app.AppCompatDelegate;

/**
 * Day or night theme.
 */
public class ThemeHelper {

    public static boolean isNightMode() {
        return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
    }
}
