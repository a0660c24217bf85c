/*
 * Adds a video player to the detail page. Each bindData also shows the player and starts the
 * item's video when its URL differs from the one loaded. Pausing the page releases all players.
 */
package com.aldatro.bus.sns.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.aldatro.bus.sns.R;
import com.evvenix.player.BusVideoPlayer;

/**
 * The detail page of a video: the content page with the video playing on top.
 */
public class VideoDetailActivity extends DynamicDetailActivity {

    @Override
    protected void bindData() {
        super.bindData();
        // An item without video info leaves the player as it was.
        if (dataBean.getVideo_info() != null) {
            BusVideoPlayer player = (BusVideoPlayer) findViewById(R.id.detail_video);
            player.setVisibility(View.VISIBLE);
            // The URL check keeps a fresh detail answer for the same video from restarting
            // playback.
            if (!TextUtils.equals(dataBean.getVideo_info().getVideo_url(), player.getUrl())) {
                // -1 is passed as the position, since the page is not a list row.
                player.setUp(dataBean.getVideo_info().getVideo_url(), -1);
                player.startVideo();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the page leaves the foreground.
        BusVideoPlayer.releaseAllVideos();
    }
}
