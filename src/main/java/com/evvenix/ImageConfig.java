/*
 * Holds the centre-crop display style and makes a load config that passes the large placeholder as
 * both of its image arguments.
 */
package com.evvenix;

import com.common.R;
import com.evvenix.glide.wrapper.core.ImageLoader;

/**
 * How banner images are shown.
 */
public class ImageConfig {
    public static final int DISPLAY_OPTION = ImageLoader.STYLE_CENTER_CROP;

    public static ImageLoader.LoadConfig getLoadConfig() {
        return new ImageLoader.LoadConfig(R.drawable.img_placeholder_large, R.drawable.img_placeholder_large);
    }
}
