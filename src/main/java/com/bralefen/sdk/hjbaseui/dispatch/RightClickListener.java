/*
 * Starts a new ActivityH5Inner on the activity's rightUrl, passing null as the third argument.
 */
package com.bralefen.sdk.hjbaseui.dispatch;

import android.view.View;

/**
 * The title bar's right button: opens right_url in a new web page.
 */
class RightClickListener implements View.OnClickListener {
    private final ActivityH5Inner activity;

    RightClickListener(ActivityH5Inner activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityH5Inner.start(activity, activity.rightUrl, null);
    }
}
