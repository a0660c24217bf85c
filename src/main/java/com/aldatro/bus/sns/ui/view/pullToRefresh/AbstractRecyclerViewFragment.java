/*
 * Builds a list screen from a fixed layout and steers its state. onViewCreated finds the views,
 * sets the hint texts, wires the pull handler and builds the default error view. It then calls
 * setupRecyclerView, initAdapter and initListener, in that order. Pulls go to refreshListener if
 * one is set; otherwise they go to loadMore, with false for a refresh and true for the end of the
 * list. Subclasses report each outcome with onLoadFinished or onLoadFailed, which end the pull,
 * hide the progress bar and choose what stateContainer shows.
 */
package com.aldatro.bus.sns.ui.view.pullToRefresh;

import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldatro.bus.sns.R;
import com.evvenix.ui.BaseFragment;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * A RecyclerView inside a pull-to-refresh frame, with loading, empty and error views. Subclasses
 * set the adapter up and answer the pulls through refreshListener or, without one, loadMore.
 */
public abstract class AbstractRecyclerViewFragment extends BaseFragment {

    /**
     * Once set, it takes over from loadMore for all three triggers.
     */
    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();

        /** The error view was tapped. */
        void onReload();
    }

    /**
     * These view fields are null until onViewCreated, so setMode, showLoadingView and the load
     * callbacks need the view to exist.
     */
    protected RecyclerView recyclerView;
    protected PtrFrameLayout ptrFrameLayout;
    protected ContentLoadingProgressBar loadingView;
    protected RefreshListener refreshListener;
    /** Set by subclasses once their own state is built. */
    protected boolean initialized;

    /**
     * Filled by initHintTexts before anything reads them; a subclass can override that method to
     * supply other texts.
     */
    protected String headerHint;
    protected String loadMoreHint;
    protected String loadMoreEmptyHint;
    protected String loadFailedHint;

    /**
     * Holds at most one of the empty or error views at a time, and is hidden when it holds none.
     */
    private FrameLayout stateContainer;
    private View emptyView;
    private View errorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pull_recycler, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        ptrFrameLayout = (PtrFrameLayout) view.findViewById(R.id.ptr_frame);
        loadingView = (ContentLoadingProgressBar) view.findViewById(R.id.loading_view);
        stateContainer = (FrameLayout) view.findViewById(R.id.state_container);
        // Must come before the header and footer texts and the error view, which read these
        // strings.
        initHintTexts();
        ptrFrameLayout.setHeaderText(headerHint);
        ptrFrameLayout.setFooterText(loadMoreHint);
        ptrFrameLayout.setPtrHandler(new PtrFrameLayout.PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                } else {
                    // Without a listener, a pull-down is a refresh from the first page.
                    loadMore(false);
                }
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                if (refreshListener != null) {
                    refreshListener.onLoadMore();
                } else {
                    // A pull-up asks for the next page.
                    loadMore(true);
                }
            }
        });
        TextView retry = new TextView(getActivity());
        retry.setGravity(Gravity.CENTER);
        retry.setText(loadFailedHint);
        // The default error view; a subclass that wants another must call setErrorView after this
        // method, because this line replaces any view set earlier.
        setErrorView(retry);
        // The layout manager is set before initAdapter, so an adapter added there already has one.
        setupRecyclerView();
        initAdapter();
        initListener();
    }

    protected void initHintTexts() {
        headerHint = getString(R.string.ptr_header_hint);
        loadMoreHint = getString(R.string.ptr_load_more_hint);
        loadMoreEmptyHint = getString(R.string.ptr_load_more_empty_hint);
        loadFailedHint = getString(R.string.ptr_load_failed_hint);
    }

    protected void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    protected void initAdapter() {
    }

    protected void initListener() {
    }

    /**
     * Asks for the next page; loadMoreOnly is true when the end of the list was reached and false
     * for a refresh or the first page. Used when no refreshListener is set.
     */
    protected void loadMore(boolean loadMoreOnly) {
    }

    /** Rows the adapter shows before the data. */
    protected int getHeaderCount() {
        // With 1 header row, an adapter counting 1 item still counts as empty.
        return 0;
    }

    public void setPullMode(PtrFrameLayout.Mode mode) {
        // Needs onViewCreated to have run; before that ptrFrameLayout is null.
        ptrFrameLayout.setMode(mode);
    }

    public void setMode(PtrFrameLayout.Mode mode) {
        setPullMode(mode);
    }

    /** Shown when a refresh brings an empty list. */
    public void setEmptyView(View view) {
        // Null by default, in which case an empty refresh leaves the state area hidden.
        emptyView = view;
    }

    /** Shown when a refresh fails on an empty list; a tap reloads. */
    public void setErrorView(View view) {
        errorView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error view is removed before reloading, so the progress bar or the next
                // state can show.
                showState(null);
                if (refreshListener != null) {
                    refreshListener.onReload();
                } else {
                    showLoadingView();
                    // Shows progress and restarts from the first page.
                    loadMore(false);
                }
            }
        });
    }

    public void showLoading() {
        showLoadingView();
    }

    public void showLoadingView() {
        // Clears any empty or error view first, so only the progress bar shows.
        showState(null);
        loadingView.show();
    }

    public void onLoadComplete(boolean refresh, boolean hasData) {
        onLoadFinished(refresh, hasData);
    }

    /**
     * Ends a refresh (refresh true) or a load more; a load more without data tells that nothing
     * more came, a refresh without data on an empty list shows the empty view. Callers may hand
     * the data to the adapter after this call.
     */
    public void onLoadFinished(boolean refresh, boolean hasData) {
        // The progress bar is hidden whatever the outcome.
        loadingView.hide();
        if (refresh) {
            ptrFrameLayout.refreshComplete();
            // Judged on the adapter's current count, before callers hand it the new data: an empty
            // result over a list that still has rows keeps the rows and hides the state view.
            showState(!hasData && isListEmpty() ? emptyView : null);
        } else {
            // A null text keeps the footer normal; the empty hint tells that no more items came.
            ptrFrameLayout.loadMoreComplete(hasData ? null : loadMoreEmptyHint);
        }
    }

    /**
     * Ends a failed refresh or load more; with showHint the failure is shown: the error view on an
     * empty list, else the failure hint.
     */
    public void onLoadFailed(boolean refresh, boolean showHint) {
        loadingView.hide();
        if (!refresh) {
            // With showHint false the footer ends quietly.
            ptrFrameLayout.loadMoreComplete(showHint ? loadFailedHint : null);
            return;
        }
        ptrFrameLayout.refreshComplete();
        // An empty list gets the tappable error view; a list with rows keeps them and shows only a
        // short toast.
        if (showHint && isListEmpty()) {
            showState(errorView);
        } else if (showHint) {
            Toast.makeText(getActivity(), loadFailedHint, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isListEmpty() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A missing adapter counts as empty; header rows are subtracted, so only data rows count.
        return adapter == null || adapter.getItemCount() <= getHeaderCount();
    }

    private void showState(View view) {
        stateContainer.removeAllViews();
        stateContainer.setVisibility(view == null ? View.GONE : View.VISIBLE);
        if (view != null) {
            // A view can have only one parent and addView throws if it already has one, so it is
            // detached first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            stateContainer.addView(view);
        }
    }

    /** Frees what the views hold when they go. */
    public void release() {
    }

    @Override
    public void onDestroyView() {
        // Runs before the views are torn down, so release can still reach them.
        release();
        super.onDestroyView();
    }
}
