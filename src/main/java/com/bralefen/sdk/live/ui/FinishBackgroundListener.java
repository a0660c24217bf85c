/*
 * Receives the bitmap that ImageHelper.loadImage delivers and sets it on the finish activity's
 * bgImage as the screen's background.
 */
package com.bralefen.sdk.live.ui;

import android.graphics.Bitmap;

import com.bralefen.sdk.imageloader.ImageHelper;

/**
 * Shows the loaded avatar as the finish screen's background.
 */
public class FinishBackgroundListener implements ImageHelper.ImageLoadListener {
    private final LiveFinishAuchorActivity activity;

    public FinishBackgroundListener(LiveFinishAuchorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(Bitmap bitmap) {
        activity.bgImage.setImageBitmap(bitmap);
    }
}
