/*
 * Scans the device's codec list for an encoder that handles video/avc, and stores the answer in
 * LiveSettings for the hardware encoding check.
 */
package com.bralefen.sdk.live.prepare;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.bralefen.sdk.live.LiveSettings;

/**
 * Work done when the pre-broadcast screen opens.
 */
public class PrepareManager {

    /**
     * Records whether the device has an H.264 encoder; checkHardwareEncoding reads it.
     */
    public static void prepare() {
        boolean found = false;
        // Stops scanning codecs once an encoder lists video/avc. The type is compared without
        // regard to case.
        for (int i = 0; i < MediaCodecList.getCodecCount() && !found; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (info.isEncoder()) {
                for (String type : info.getSupportedTypes()) {
                    // |= keeps found true once it is set. The inner loop still finishes the
                    // current codec's remaining types.
                    found |= type.equalsIgnoreCase("video/avc");
                }
            }
        }
        LiveSettings.cameraSupportHardwareEncoding = found;
    }
}
