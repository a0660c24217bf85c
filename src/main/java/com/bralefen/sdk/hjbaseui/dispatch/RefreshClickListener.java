/*
 * Reloads the page in the same ActivityH5Inner through openUrl.
 */
package com.bralefen.sdk.hjbaseui.dispatch;

import android.text.TextUtils;
import android.view.View;

/**
 * The error view's refresh button: loads the page that failed again.
 */
class RefreshClickListener implements View.OnClickListener {
    private final ActivityH5Inner activity;

    RefreshClickListener(ActivityH5Inner activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Uses the activity's url when no failing URL was recorded. An empty or null failingUrl
        // therefore reloads url.
        activity.openUrl(TextUtils.isEmpty(activity.failingUrl) ? activity.url : activity.failingUrl);
    }
}
