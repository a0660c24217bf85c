/*
 * Routes the actions of a post row either to a callback that the list sets or straight to the
 * detail page. DynamicListBottomView and DynamicMediaView call openDetail with their row position.
 */
package com.aldatro.bus.sns.ui.listener;

import android.app.Activity;

import com.aldatro.bus.sns.bean.DynamicListBean;
import com.aldatro.bus.sns.helper.DynamicDetailLauncher;

/**
 * Actions on a post row. With a callback set, opening the detail is left to the callback's
 * onItemClick (the list decides); without one the detail page opens at once.
 */
public class DynamicActionListener {
    /**
     * Implemented by a list that handles row actions itself.
     */
    public interface ActionCallback {
        void onItemRefresh(int position);

        void onFollowResult(int position, String albumName, boolean attention);

        void onItemClick(int position, DynamicListBean.DataBean data);
    }

    private final Activity activity;
    /**
     * Null until set; openDetail reads it at each call, so it can be set or replaced at any time.
     */
    private ActionCallback actionCallback;

    public DynamicActionListener(Activity activity) {
        this.activity = activity;
    }

    public void setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    public void openDetail(int position, DynamicListBean.DataBean data) {
        if (actionCallback != null) {
            actionCallback.onItemClick(position, data);
        } else {
            // Opens the detail through the activity given at construction.
            DynamicDetailLauncher.getInstance().open(activity, data, position);
        }
    }
}
