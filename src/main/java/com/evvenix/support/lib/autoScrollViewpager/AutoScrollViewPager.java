/*
 * One Runnable, posted on a main-thread handler, drives the scrolling: each run moves one page
 * ahead and reposts itself. The autoScroll flag remembers that scrolling was requested, so
 * detaching only removes the pending run while attaching restarts it.
 */
package com.evvenix.support.lib.autoScrollViewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that moves to the next page every interval while auto scroll is on. It pauses
 * while detached from the window and goes on when attached again.
 */
public class AutoScrollViewPager extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * In milliseconds; a change takes effect from the next repost.
     */
    private long interval = 1500;
    private boolean autoScroll;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps to page 0 after the last page: with 4 pages, page 3 moves to 0.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            // Reposts even when nothing moved, so scrolling begins once an adapter with two or
            // more pages is set.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps at most one run pending, so repeated starts do not speed up
        // scrolling.
        handler.removeCallbacks(next);
        handler.postDelayed(next, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(next);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // autoScroll stays true here, unlike in stopAutoScroll.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
