/*
 * Opens a news item's detail page directly, through the same launcher that DynamicActionListener
 * uses, with no callback for a list to step in.
 */
package com.aldatro.bus.sns.ui.listener;

import android.app.Activity;

import com.aldatro.bus.sns.bean.DynamicListBean;
import com.aldatro.bus.sns.helper.DynamicDetailLauncher;

/**
 * A tap on a news row opens the item's detail page.
 */
public class DynamicItemClickListener {
    private final Activity activity;

    public DynamicItemClickListener(Activity activity) {
        this.activity = activity;
    }

    public void onItemClick(int position, DynamicListBean.DataBean data) {
        // The position goes to the launcher together with the item.
        DynamicDetailLauncher.getInstance().open(activity, data, position);
    }
}
