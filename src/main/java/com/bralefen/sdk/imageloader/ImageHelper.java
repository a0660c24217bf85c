/*
 * Loads images through Glide. displayImage puts an image into an ImageView, and loadImage decodes
 * a Bitmap and hands it to an ImageLoadListener. options is passed to Glide as the placeholder
 * resource.
 */
package com.bralefen.sdk.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Image loading of the live SDK, on the app's Glide.
 */
public class ImageHelper {

    public interface ImageLoadListener {
        void onLoadComplete(Bitmap bitmap);
    }

    public static void displayImage(String url, ImageView view, int options) {
        // Glide.with the view's context ties the request to that screen's lifecycle.
        Glide.with(view.getContext()).load(url).placeholder(options).into(view);
    }

    public static void loadImage(String url, int options, final ImageLoadListener listener) {
        // Uses the application context from SDKCore, so the load is not tied to any screen. The
        // listener is called only from onResourceReady, so a failed load never calls it.
        Glide.with(SDKCore.getInstance().getContext()).load(url).asBitmap().placeholder(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                        listener.onLoadComplete(resource);
                    }
                });
    }
}
