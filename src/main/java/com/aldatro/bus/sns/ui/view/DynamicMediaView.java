/*
 * Shows a post's picture and, for videos, a centred play icon, all built in code. bindData picks
 * the picture and drops any player left from the post shown before. getVideoPlayer lays a player
 * over everything on demand. A tap goes to the post's detail through the DynamicActionListener.
 */
package com.aldatro.bus.sns.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aldatro.bus.sns.DynamicImageConfig;
import com.aldatro.bus.sns.R;
import com.aldatro.bus.sns.bean.DynamicListBean;
import com.aldatro.bus.sns.ui.listener.DynamicActionListener;
import com.evvenix.glide.wrapper.core.ImageLoader;
import com.evvenix.player.BusVideoPlayer;

/**
 * The media of a post row: the first image, or the video's picture with a play icon; the video
 * plays in a player laid over it. A tap opens the post.
 */
public class DynamicMediaView extends FrameLayout implements View.OnClickListener {
    private final ImageView imageView;
    private final ImageView playIcon;
    private BusVideoPlayer player;
    private DynamicActionListener actionListener;
    private DynamicListBean.DataBean data;
    private int position;

    public DynamicMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        // Added first, so the play icon and any player draw above it.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playIcon = new ImageView(context);
        playIcon.setImageResource(R.drawable.wljx_zx_video_ic);
        addView(playIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(this);
    }

    public void bindData(DynamicListBean.DataBean data, int position) {
        this.data = data;
        this.position = position;
        // The cover is the fallback; a video with video info uses the video's picture, and any
        // other item uses its first image url.
        String url = data.getCover_image();
        // A video without video info drops to the image check and may show its first image.
        if (data.isVideoBean() && data.getVideo_info() != null) {
            url = data.getVideo_info().getImage_url();
        } else if (data.getImg_urls() != null && !data.getImg_urls().isEmpty()) {
            url = data.getImg_urls().get(0).getUrl();
        }
        ImageLoader.getInstance().display(getContext(), url, imageView, DynamicImageConfig.COVER_STYLE, DynamicImageConfig.getLoadOptions());
        // Set on every bind, so a reused view never keeps the last post's icon state.
        playIcon.setVisibility(data.isVideoBean() ? VISIBLE : GONE);
        if (player != null) {
            // A reused view must not keep the player of its previous post; the next getVideoPlayer
            // makes a fresh one.
            removeView(player);
            player = null;
        }
    }

    public void setActionListener(DynamicActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /** The player over the picture, made on first use. */
    public BusVideoPlayer getVideoPlayer() {
        if (player == null) {
            player = new BusVideoPlayer(getContext());
            // Added last, it covers both the picture and the play icon.
            addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return player;
    }

    @Override
    public void onClick(View v) {
        // No listener or no bound data means the tap is ignored.
        if (actionListener != null && data != null) {
            actionListener.openDetail(position, data);
        }
    }
}
