/*
 * Works on a fixed child structure: child 0 is the scrolling content, a ScrollView whose single
 * child holds the parts in order. setBottomHeight and scrollToPosition both reach into that
 * structure, so it must be in place before either is called.
 */
package com.aldatro.bus.sns.ui.view.pullToRefresh;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * A page whose first child scrolls its content and whose parts (a bottom bar, a header) are
 * PullRefreshItemViews. It keeps the content clear of the bottom bar and scrolls to a part.
 */
public class ItemWarpperView extends FrameLayout {

    public ItemWarpperView(Context context) {
        super(context);
    }

    public ItemWarpperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @RequiresApi(api = 21)
    public ItemWarpperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Pads the content's bottom by the bar's height, so its end is not covered.
     */
    public void setBottomHeight(int height) {
        View content = getChildAt(0);
        // Replaces the bottom padding instead of adding to it, so calling with 120 and then 80
        // leaves 80.
        content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), height);
    }

    /**
     * Scrolls the content so that its part at position (0 the first) is on top.
     */
    public void scrollToPosition(int position) {
        ScrollView content = (ScrollView) getChildAt(0);
        ViewGroup parts = (ViewGroup) content.getChildAt(0);
        // An index past the last part does nothing.
        if (position < parts.getChildCount()) {
            // getTop is relative to the parts container, which is the scrolled content, so it
            // equals the scroll offset that brings the part to the top; position 2 scrolls to the
            // third part.
            content.smoothScrollTo(0, parts.getChildAt(position).getTop());
        }
    }
}
