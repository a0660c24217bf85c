package com.bralefen.sdk.live.ui.fair.faceu;

import com.bralefen.sdk.base.utils.LogUtils;

/**
 * Stand-in: the face sticker renderer is a device part; init only logs that it was asked for.
 */
public class FaceuManager {

    public static void init() {
        LogUtils.f("live", "faceu init");
    }
}
