/*
 * Forwards the interact fragment's close click to the broadcast screen it was built with, and that
 * screen then shows its close dialog.
 */
package com.bralefen.sdk.live.ui;

/**
 * Actions of the interact fragment that the broadcast screen handles.
 */
public class InteractListener {
    private final LiveActivity activity;

    public InteractListener(LiveActivity activity) {
        this.activity = activity;
    }

    public void onCloseClick() {
        activity.showCloseDialog();
    }
}
