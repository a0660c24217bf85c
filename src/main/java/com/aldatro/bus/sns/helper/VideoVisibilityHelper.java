/*
 * Tracks one playing row by list position, with -1 for none, and answers whether it has left a
 * given visible range; subclasses set playingPosition when they start real playback.
 */
package com.aldatro.bus.sns.helper;

import android.content.Context;
import android.view.View;

import com.aldatro.bus.sns.bean.DynamicListBean;

/**
 * Keeps which list row plays a video, to tell when it leaves the visible range.
 */
public class VideoVisibilityHelper {
    protected int playingPosition = -1;

    public VideoVisibilityHelper(Context context) {
    }

    public void play(View view, int position, DynamicListBean.DataBean data) {
        // A non-video item clears the position instead of keeping the old one.
        playingPosition = data.isVideoBean() ? position : -1;
    }

    public void stop() {
        playingPosition = -1;
    }

    public boolean isOutOfRange(int start, int end) {
        // For example, row 7 playing with rows 2 to 6 visible is out of range; with nothing
        // playing the answer is always false.
        return playingPosition >= 0 && (playingPosition < start || playingPosition > end);
    }
}
