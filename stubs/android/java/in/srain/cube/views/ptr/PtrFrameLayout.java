package in.srain.cube.views.ptr;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the pull-to-refresh frame of the fork that has a Mode (not served): pulling the
 * content down at its top starts a refresh, reaching its end (by scrolling or pulling up) starts
 * a load more, as the mode allows. Header and footer are plain texts.
 */
public class PtrFrameLayout extends FrameLayout {

    public enum Mode {
        REFRESH, LOAD_MORE, BOTH
    }

    public interface PtrHandler {
        void onRefreshBegin(PtrFrameLayout frame);

        void onLoadMoreBegin(PtrFrameLayout frame);
    }

    private Mode mode = Mode.BOTH;
    private PtrHandler handler;
    private View content;
    private TextView header;
    private TextView footer;
    private CharSequence headerText;
    private CharSequence footerText;
    private final int headerHeight;
    private final int touchSlop;
    private float downY;
    private boolean refreshing;
    private boolean loadingMore;

    private final Runnable hideFooter = new Runnable() {
        @Override
        public void run() {
            footer.setVisibility(GONE);
        }
    };

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        header = addHint(0, Gravity.TOP);
        footer = addHint(-1, Gravity.BOTTOM);
        // A failed or empty load more can be tried again by tapping the footer.
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    private TextView addHint(int index, int gravity) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setVisibility(GONE);
        addView(view, index, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, gravity));
        return view;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    public void setHeaderText(CharSequence text) {
        headerText = text;
    }

    public void setFooterText(CharSequence text) {
        footerText = text;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    private boolean canRefresh() {
        return mode != Mode.LOAD_MORE && !refreshing && !loadingMore;
    }

    private boolean canLoadMore() {
        return mode != Mode.REFRESH && !refreshing && !loadingMore;
    }

    /** Starts a refresh as a pull would. */
    public void autoRefresh() {
        if (canRefresh()) {
            refreshing = true;
            // The content jumps down by the header height at once, where the library's autoRefresh
            // scrolls the header into view with an animation.
            content.setTranslationY(headerHeight);
            showHint(header, headerText);
            if (handler != null) {
                handler.onRefreshBegin(this);
            }
        }
    }

    public void refreshComplete() {
        refreshing = false;
        // Puts the content back at once, where the library scrolls the header back with an
        // animation.
        content.setTranslationY(0);
        header.setVisibility(GONE);
    }

    private void startLoadMore() {
        if (canLoadMore()) {
            loadingMore = true;
            footer.removeCallbacks(hideFooter);
            showHint(footer, footerText);
            if (handler != null) {
                handler.onLoadMoreBegin(this);
            }
        }
    }

    /**
     * Ends a load more; a hint (nothing more, failed) shows for a moment, null hides the footer.
     */
    public void loadMoreComplete(CharSequence hint) {
        loadingMore = false;
        if (hint == null) {
            footer.setVisibility(GONE);
        } else {
            showHint(footer, hint);
            footer.postDelayed(hideFooter, 1500);
        }
    }

    private static void showHint(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        float dy = ev.getY() - downY;
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && (dy > touchSlop && canRefresh() && !content.canScrollVertically(-1)
                || dy < -touchSlop && canLoadMore() && !content.canScrollVertically(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dy > 0 && canRefresh()) {
                    content.setTranslationY(Math.min(dy / 2, headerHeight * 2));
                    showHint(header, headerText);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dy / 2 >= headerHeight && canRefresh()) {
                    autoRefresh();
                } else if (dy < -touchSlop && !content.canScrollVertically(1)) {
                    startLoadMore();
                } else if (!refreshing) {
                    refreshComplete();
                }
                return true;
            default:
                return true;
        }
    }
}
