/*
 * Wraps Glide behind a singleton. display builds a request with a scaling style and optional
 * placeholder and error images, and loads it into the view. displayImage is another name for
 * display, and loadImage skips all options. clearDiskCache empties Glide's disk cache through the
 * app context from AppManager.
 */
package com.evvenix.glide.wrapper.core;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.evvenix.base.AppManager;

/**
 * Loads images into views with Glide.
 */
public class ImageLoader {
    /** Fills the view, cropping what is outside. */
    public static final int STYLE_CENTER_CROP = 0;
    /** Shows the whole image inside the view. */
    public static final int STYLE_FIT_CENTER = 1;

    /**
     * Created eagerly with the class; every caller shares it.
     */
    private static final ImageLoader INSTANCE = new ImageLoader();

    /**
     * Placeholder and error images of a load; 0 for none.
     */
    public static class LoadConfig {
        /**
         * Drawable resource ids; 0 means none.
         */
        private final int placeholder;
        private final int error;

        public LoadConfig(int placeholder, int error) {
            this.placeholder = placeholder;
            this.error = error;
        }
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void display(Context context, String url, ImageView view, int style, LoadConfig config) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        // Any style other than STYLE_FIT_CENTER, unknown values included, gets centerCrop.
        request = style == STYLE_FIT_CENTER ? request.fitCenter() : request.centerCrop();
        // A null config or a 0 id leaves the request without that image.
        if (config != null && config.placeholder != 0) {
            request = request.placeholder(config.placeholder);
        }
        if (config != null && config.error != 0) {
            request = request.error(config.error);
        }
        request.into(view);
    }

    public void displayImage(Context context, String url, ImageView view, int style, LoadConfig config) {
        display(context, url, view, style, config);
    }

    public void loadImage(Context context, String url, ImageView view) {
        // No scaling, placeholder or error image is set here.
        Glide.with(context).load(url).into(view);
    }

    /**
     * Deletes Glide's disk cache; call it off the main thread.
     */
    public void clearDiskCache() {
        // Uses AppManager's context, so this needs no caller context.
        Glide.get(AppManager.getInstance().getContext()).clearDiskCache();
    }
}
