/*
 * Holds SDK state shared across the process in one eagerly created instance. init must run before
 * getContext is used, because PreferenceManager and ImageHelper.loadImage both read the context
 * through it.
 */
package com.bralefen.sdk.hjbase.env;

import android.content.Context;

import com.bralefen.sdk.hjbase.partner.PartnerLiveMessageCallback;

/**
 * State of the SDK shared by its parts. The host calls init once with a context before it opens a
 * live screen.
 */
public class SDKCore {
    private static final SDKCore instance = new SDKCore();

    public boolean showSecretLive;
    /** Broadcast in landscape (glass mode). */
    public boolean isGlassesMode;
    public PartnerLiveMessageCallback mPartnerLiveMessageCallback;
    private Context context;

    public static SDKCore getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Keeps only the application context, so no activity passed in is held past its own life.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
