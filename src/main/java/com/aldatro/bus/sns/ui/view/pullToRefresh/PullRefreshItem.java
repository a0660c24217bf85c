/*
 * Declares a list header's lifecycle as three abstract steps, with no shared state; subclasses
 * hold their own view and data.
 */
package com.aldatro.bus.sns.ui.view.pullToRefresh;

import com.evvenix.bean.BaseBean;

/**
 * A list header: its view is made once, then bound to each answer, and released with the list.
 */
public abstract class PullRefreshItem {

    public abstract void initHeaderView();

    public abstract void bindData(BaseBean item);

    public abstract void onRelease();
}
