/*
 * Draws the broadcast overlay and keeps it current from chatroom pushes. onCreateView inflates the
 * views, sends close clicks to every added InteractListener and camera clicks to the
 * LivingFragment, then subscribes to PushManager. onDestroyView and onLivingFinish unsubscribe.
 * Each ChatBean push updates the viewer count, raises the peak kept in watches, and shows the
 * latest chat line.
 */
package com.bralefen.sdk.live.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralefen.sdk.imchat.push.PushManager;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay of the broadcast: viewer count and chat from the chatroom pushes, close and camera
 * buttons.
 */
public class InteractFragment extends Fragment implements PushManager.PushListener {
    private final List<InteractListener> listeners = new ArrayList<>();
    /**
     * setLivingFragment must be called before the camera button is clicked, or the click throws
     * NullPointerException.
     */
    private LivingFragment livingFragment;
    private TextView viewersTxt;
    private TextView chatTxt;
    /**
     * The peak member count, which is only ever raised by Math.max.
     */
    private int watches;

    public void setLivingFragment(LivingFragment fragment) {
        livingFragment = fragment;
    }

    public void addListener(InteractListener listener) {
        listeners.add(listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hj_ui_live_fragment_interact, container, false);
        viewersTxt = (TextView) view.findViewById(R.id.interact_viewers);
        chatTxt = (TextView) view.findViewById(R.id.interact_chat);
        // Every listener added before the click is told, in the order it was added.
        view.findViewById(R.id.interact_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (InteractListener listener : listeners) {
                    listener.onCloseClick();
                }
            }
        });
        view.findViewById(R.id.interact_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                livingFragment.switchCamera();
            }
        });
        // Subscribes only after the text views are found, so onPush never runs against null views.
        PushManager.getInstance().addListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes before the view goes away, so later pushes do not touch views that are
        // gone.
        PushManager.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onPush(int channel, Object data) {
        if (!(data instanceof ChatBean)) {
            return;
        }
        ChatBean bean = (ChatBean) data;
        // A count of 0, which a missing member_count gives, leaves the viewer text and the peak
        // unchanged. For example, counts 5, 3 and 8 show 8 last and leave watches at 8, and a
        // later 6 shows 6 but keeps watches at 8.
        if (bean.memberCount > 0) {
            viewersTxt.setText(getString(R.string.hj_ui_live_viewers, bean.memberCount));
            watches = Math.max(watches, bean.memberCount);
        }
        if (!TextUtils.isEmpty(bean.text)) {
            // Shows the nickname, a colon, then the text, so nickname "nick" and text "hi" show
            // "nick: hi". A null nickname shows as "null".
            chatTxt.setText(bean.anchorBean.nickname + ": " + bean.text);
        }
    }

    /**
     * The most viewers seen during the broadcast.
     */
    int getWatches() {
        return watches;
    }

    /**
     * The overlay has no panel of its own to close, so back goes on to the close dialog.
     */
    public boolean onBackPressed() {
        // Always returns false, so back is never consumed here.
        return false;
    }

    /**
     * The broadcast is over: no more chatroom pushes.
     */
    public void onLivingFinish() {
        // Stops pushes at the end of the broadcast. The later removal in onDestroyView then finds
        // nothing and does nothing.
        PushManager.getInstance().removeListener(this);
    }
}
