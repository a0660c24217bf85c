/*
 * Names the placeholder values passed to ImageHelper: the default header drawable for avatars, and
 * 0 for video images.
 */
package com.bralefen.sdk.imageloader;

import com.bralefen.sdk.base.R;

/**
 * Image options for ImageHelper: the placeholder shown while an image loads (0 for none).
 */
public class HJImageDownloader {
    public static final int OPTIONS_DEFAULT_HEADER = R.drawable.hj_ui_default_header;
    public static final int VIDEO_IMAGE_OPTIONS = 0;
}
