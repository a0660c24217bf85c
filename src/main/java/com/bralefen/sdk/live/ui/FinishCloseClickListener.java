/*
 * Finishes the activity it was built with when its view is clicked, which closes the finish
 * screen.
 */
package com.bralefen.sdk.live.ui;

import android.app.Activity;
import android.view.View;

/**
 * Close button of the finish screen.
 */
public class FinishCloseClickListener implements View.OnClickListener {
    private final Activity activity;

    public FinishCloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
