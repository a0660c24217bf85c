/*
 * Consumes every long press on the view it is set on.
 */
package com.bralefen.sdk.hjbaseui.dispatch;

import android.view.View;

/**
 * Takes long presses, so the page shows no text selection menu.
 */
class LongClickListener implements View.OnLongClickListener {
    private final ActivityH5Inner activity;

    LongClickListener(ActivityH5Inner activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true marks the press as handled, so the view's default long-press handling
        // never runs.
        return true;
    }
}
