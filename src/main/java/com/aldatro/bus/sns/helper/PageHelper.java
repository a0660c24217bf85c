/*
 * Wires a RecyclerView and its LinearLayoutManager to a Listener. The scroll callback compares the
 * first and last visible positions with the last ones seen and reports a new range. It then turns
 * the first visible position into a page number by dividing by PAGE_SIZE and reports any change.
 * For a DynamicListAdapter it also relays post-row taps with the row's view and redraws rows
 * reported as changed. The fields page, first and last are shared by the scroll callback and
 * reset.
 */
package com.aldatro.bus.sns.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aldatro.bus.sns.bean.DynamicListBean;
import com.aldatro.bus.sns.ui.adapter.DynamicListAdapter;

/**
 * Follows a list for its fragment: the visible range while scrolling, the page (of PAGE_SIZE
 * rows) the top row is on, and the taps of post rows with their row view.
 */
public class PageHelper {
    public static final int PAGE_SIZE = 10;

    public interface Listener {
        void onPageChanged(int newPage);

        void onItemClick(View view, int position);

        void onVisibleRangeChanged(int startPosition, int endPosition);
    }

    private final Listener listener;
    /**
     * Page of the first visible row as last reported; it starts at 0.
     */
    private int page;
    /**
     * -1 means no range has been reported yet, so the first scroll that shows rows always reports
     * one.
     */
    private int first = -1;
    private int last = -1;

    public PageHelper(Context context, Listener listener) {
        // The context is not kept.
        this.listener = listener;
    }

    /** Call after the adapter is set; the list starts on page 0. */
    public void attach(final RecyclerView recyclerView, final LinearLayoutManager layoutManager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                int start = layoutManager.findFirstVisibleItemPosition();
                int end = layoutManager.findLastVisibleItemPosition();
                // Reported only on change, since onScrolled fires many times during one scroll.
                if (start != first || end != last) {
                    first = start;
                    last = end;
                    listener.onVisibleRangeChanged(start, end);
                }
                // start is -1 when nothing is visible, and that case is skipped. For example, a
                // first visible row of 23 gives 23 / 10 = page 2.
                if (start >= 0 && start / PAGE_SIZE != page) {
                    page = start / PAGE_SIZE;
                    listener.onPageChanged(page);
                }
            }
        });
        if (recyclerView.getAdapter() instanceof DynamicListAdapter) {
            ((DynamicListAdapter) recyclerView.getAdapter()).setItemActionListener(new DynamicListAdapter.ItemActionListener() {
                @Override
                public void onItemClick(int position, DynamicListBean.DataBean data) {
                    // findViewByPosition gives null for a row that is not laid out, so the view
                    // passed on may be null.
                    listener.onItemClick(layoutManager.findViewByPosition(position), position);
                }

                @Override
                public void onItemChanged(int position) {
                    // A change reported by a post row redraws only that row.
                    recyclerView.getAdapter().notifyItemChanged(position);
                }
            });
        }
        // Posted so the first page report comes after attach returns and the current layout pass
        // ends; it reports page 0 unless a scroll changed it first.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                listener.onPageChanged(page);
            }
        });
    }

    /** New data: back to page 0. */
    public void reset() {
        page = 0;
        first = -1;
        last = -1;
        // Reports page 0 even when already on it; the range is reported again at the next scroll
        // because first and last were cleared.
        listener.onPageChanged(page);
    }
}
