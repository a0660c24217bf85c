/*
 * Marks the broadcast screen finished, lets it handle the finish Intent from LivingFragment, then
 * closes it. isFinish is set first, so the flag is already true while doLivingFinish runs.
 */
package com.bralefen.sdk.live.ui;

import android.content.Intent;

/**
 * Ends the broadcast screen when the living fragment stops.
 */
public class LivingFragmentCallback {
    private final LiveActivity activity;

    public LivingFragmentCallback(LiveActivity activity) {
        this.activity = activity;
    }

    public void onLivingFinish(Intent intent) {
        activity.isFinish = true;
        activity.doLivingFinish(intent);
        activity.finish();
    }
}
