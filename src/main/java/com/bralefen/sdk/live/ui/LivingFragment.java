/*
 * Runs one broadcast. onCreate installs the main-thread handler and creates and starts a
 * LiveStream, and onCreateView returns a plain black view for the screen. The owning screen sets
 * the finish callback and the interact fragment before any stop can happen. Posting
 * INTERNAL_LIVING_STOPPED to the static handler runs stopLiving. That method stops the stream
 * once, packs the duration, watch count and income into an Intent, and passes the Intent to the
 * callback.
 */
package com.bralefen.sdk.live.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralefen.sdk.hjdata.bean.FeedBean;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.live.account.AccountManager;
import com.bralefen.sdk.live.stream.LiveStream;

/**
 * The broadcast itself: camera preview and stream. Its arguments are the live info from the
 * pre-broadcast screen. INTERNAL_LIVING_STOPPED on mHandler ends the broadcast.
 */
public class LivingFragment extends Fragment {
    public static final int INTERNAL_LIVING_STOPPED = 1001;
    /**
     * Handler of the current living fragment, on the main thread.
     */
    public static Handler mHandler;

    private LivingFragmentCallback livingCallback;
    private InteractFragment interactFragment;
    private LiveStream stream;
    /**
     * Set by the first stopLiving, so any later stop message returns at once and the callback
     * hears only one finish.
     */
    private boolean stopped;

    public void setLivingCallback(LivingFragmentCallback callback) {
        livingCallback = callback;
    }

    public void setInteractFragment(InteractFragment fragment) {
        interactFragment = fragment;
    }

    /**
     * Read once, when onCreate builds the LiveStream. An override that returns true must therefore
     * give a fixed answer before onCreate runs.
     */
    protected boolean isHardwareEncoding() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new fragment replaces the static handler, so stop messages reach the most recently
        // created fragment. Any other message code returns false, which leaves it unhandled.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == INTERNAL_LIVING_STOPPED) {
                    stopLiving();
                    return true;
                }
                return false;
            }
        });
        // The encoder mode is fixed here, and the stream starts before any view exists.
        stream = new LiveStream(isHardwareEncoding());
        stream.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // the camera preview of the stand-in
        View preview = new View(getActivity());
        preview.setBackgroundColor(Color.BLACK);
        return preview;
    }

    /**
     * Goes straight to the stream, which exists only after onCreate.
     */
    void switchCamera() {
        stream.switchCamera();
    }

    /**
     * Ends the stream once and hands the finish Intent (info, income) to the callback.
     */
    private void stopLiving() {
        if (stopped) {
            return;
        }
        stopped = true;
        FocusInfo info = new FocusInfo();
        info.author = AccountManager.getUser();
        info.feed = new FeedBean();
        // Stopping the stream yields the value stored as the feed's duration, so the stream must
        // stop here and not earlier.
        info.feed.duration = stream.stop();
        // With no interact fragment set, the watch count is 0.
        info.feed.watches = interactFragment == null ? 0 : interactFragment.getWatches();
        Intent intent = new Intent();
        intent.putExtra("info", info);
        // gifts are counted by the live server, which is not part of these files
        intent.putExtra("income", 0L);
        // livingCallback must be set before the stop message arrives, because this call ends the
        // broadcast screen.
        livingCallback.onLivingFinish(intent);
    }
}
