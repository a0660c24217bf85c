/*
 * Prepares the Home title bar in one static call: it removes the toolbar's content insets, hides
 * the title layout and sets the search banner's content description for accessibility services.
 */
package com.aldatro.bus.sns.helper;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

/**
 * Sets up the collapsed title bar of Home: the title layout fills the toolbar, the search banner
 * names its action.
 */
public class TitleBarHelper {

    public static void initTitleBar(Activity activity, View titleLayout, Toolbar toolbar, ImageView searchBanner) {
        // Zero insets on both sides let the toolbar's child views reach its edges.
        toolbar.setContentInsetsAbsolute(0, 0);
        titleLayout.setVisibility(View.GONE);
        searchBanner.setContentDescription("搜索");
    }
}
