/*
 * Makes the whole bar one tap target that opens the bound post through the DynamicActionListener.
 * bindData must run before a tap does anything.
 */
package com.aldatro.bus.sns.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.aldatro.bus.base.dialog.ThirdLoginDialog;
import com.aldatro.bus.sns.bean.DynamicListBean;
import com.aldatro.bus.sns.ui.listener.DynamicActionListener;

/**
 * The action bar under a post; a tap opens the post, where comments and likes are made.
 */
public class DynamicListBottomView extends LinearLayout implements View.OnClickListener {
    private DynamicActionListener actionListener;
    private DynamicListBean.DataBean data;
    private int position;

    public DynamicListBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar listens to its own clicks, so taps on children that don't take clicks themselves
        // reach it.
        setOnClickListener(this);
    }

    public void setActionListener(DynamicActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /** Login is asked on the post's page, which the bar opens; the dialog is not needed here. */
    public void setLoginDialog(ThirdLoginDialog loginDialog) {
    }

    /**
     * Called on each bind, so a reused bar points at the new post and position.
     */
    public void bindData(DynamicListBean.DataBean data, int position) {
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A tap before both a listener and data are set does nothing.
        if (actionListener != null && data != null) {
            actionListener.openDetail(position, data);
        }
    }
}
