/*
 * Adds real playback to the position tracking of VideoVisibilityHelper. play loads a video post's
 * URL into the media view's player, starts it and records the row, so isOutOfRange can tell when
 * that row scrolls away. stop clears the row and releases the players.
 */
package com.aldatro.bus.sns.helper;

import android.content.Context;

import com.aldatro.bus.sns.bean.DynamicListBean;
import com.aldatro.bus.sns.ui.view.DynamicMediaView;
import com.evvenix.player.BusVideoPlayer;

/**
 * Plays a row's video in its media view; one video plays at a time.
 */
public class VideoPlayHelper extends VideoVisibilityHelper {

    public VideoPlayHelper(Context context) {
        super(context);
    }

    /**
     * itemIndex: the media item the detail page was on; a video post holds one video, played from
     * its start.
     */
    public void play(DynamicMediaView mediaView, int position, int itemIndex, DynamicListBean.DataBean data) {
        // Nothing plays for a missing view, a non-video item or an item without video info;
        // playingPosition then keeps its earlier value.
        if (mediaView == null || !data.isVideoBean() || data.getVideo_info() == null) {
            return;
        }
        BusVideoPlayer player = mediaView.getVideoPlayer();
        // The list row position goes to the player along with the URL.
        player.setUp(data.getVideo_info().getVideo_url(), position);
        player.startVideo();
        playingPosition = position;
    }

    @Override
    public void stop() {
        super.stop();
        // The release goes through the player class, not through one view's player.
        BusVideoPlayer.releaseAllVideos();
    }
}
