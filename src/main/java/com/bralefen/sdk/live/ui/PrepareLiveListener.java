/*
 * Turns the start click into the broadcast screen. It asks PrepareLiveActivity to settle the
 * encoding, reads the result from LiveSettings, picks one of four screens by glasses mode and
 * encoding, and passes the live info on as extras.
 */
package com.bralefen.sdk.live.ui;

import android.content.Intent;
import android.os.Bundle;

import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.live.LiveSettings;

/**
 * Starts the broadcast from the pre-broadcast screen.
 */
public class PrepareLiveListener {
    private final PrepareLiveActivity activity;

    public PrepareLiveListener(PrepareLiveActivity activity) {
        this.activity = activity;
    }

    /**
     * Decides the encoding, then opens the broadcast screen with the live info: the HD screens
     * encode in hardware, the glass screens are landscape.
     */
    public void onStartLive(Bundle info) {
        // Must run before the flag is read on the next line, because that flag picks the screen.
        activity.checkHardwareEncoding();
        boolean hd = LiveSettings.useHardwareEncoding;
        Class<?> screen;
        if (SDKCore.getInstance().isGlassesMode) {
            screen = hd ? HDGlassLiveActivity.class : GlassLiveActivity.class;
        } else {
            screen = hd ? HDLiveActivity.class : LiveActivity.class;
        }
        Intent intent = new Intent(activity, screen);
        intent.putExtras(info);
        activity.startActivity(intent);
        // The pre-broadcast screen closes, so going back from the broadcast does not return to the
        // form.
        activity.finish();
    }
}
