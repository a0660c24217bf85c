package com.evvenix.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the video player view (a device player): keeps the url and the playing state and
 * shows a black frame; it decodes nothing. One player plays at a time.
 */
public class BusVideoPlayer extends FrameLayout {
    private static BusVideoPlayer current;
    private String url;
    private boolean playing;

    public BusVideoPlayer(Context context) {
        this(context, null);
    }

    public BusVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** listPosition: the list row it plays in, -1 outside a list. */
    public void setUp(String url, int listPosition) {
        this.url = url;
        VideoPlayerManager.getInstance().setCurrentPosition(listPosition);
    }

    public void startVideo() {
        if (current != null && current != this) {
            current.playing = false;
        }
        current = this;
        playing = url != null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getUrl() {
        return url;
    }

    public static void releaseAllVideos() {
        if (current != null) {
            current.playing = false;
            current = null;
        }
    }
}
