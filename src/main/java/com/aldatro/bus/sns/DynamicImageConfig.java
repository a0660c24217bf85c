/*
 * Shared image settings: centered crop for covers, and one LoadConfig built once with
 * img_placeholder_large passed for both of its drawables.
 */
package com.aldatro.bus.sns;

import com.evvenix.glide.wrapper.core.ImageLoader;

/**
 * How list covers are loaded.
 */
public class DynamicImageConfig {
    public static final int COVER_STYLE = ImageLoader.STYLE_CENTER_CROP;

    private static final ImageLoader.LoadConfig LOAD_OPTIONS =
            new ImageLoader.LoadConfig(R.drawable.img_placeholder_large, R.drawable.img_placeholder_large);

    public static ImageLoader.LoadConfig getLoadOptions() {
        return LOAD_OPTIONS;
    }
}
