/*
 * A single shared instance that forwards watermark changes to the callback registered on
 * HJLiveSDK.WaterMark.
 */
package com.bralefen.sdk.live.watermark;

import android.graphics.Bitmap;

import com.bralefen.sdk.live.HJLiveSDK;

/**
 * Passes the host's watermark to the screen through HJLiveSDK.WaterMark's callback. The encoder
 * that would draw the bitmap into the stream is a device stand-in (LiveStream).
 */
public class WaterMarkManager {
    private static final WaterMarkManager instance = new WaterMarkManager();

    public static WaterMarkManager getInstance() {
        return instance;
    }

    public void enableWaterMark(boolean enable, Bitmap bitmap, int x, int y) {
        HJLiveSDK.WaterMark.Callback callback = HJLiveSDK.WaterMark.getCallback();
        // With no callback registered, the call does nothing.
        if (callback != null) {
            callback.updateWaterMark(enable, x, y);
        }
    }
}
