/*
 * Ties a page part to its ItemWarpperView through a plain field, and leaves data, showing and
 * destroying to subclasses.
 */
package com.aldatro.bus.sns.ui.view.pullToRefresh;

import com.evvenix.bean.BaseBean;

/**
 * A part of an ItemWarpperView page: it gets the page's item, is shown, and is destroyed with
 * the page.
 */
public abstract class PullRefreshItemView {
    /**
     * Null until setWarpperView is called, so the part cannot reach its page before then.
     */
    private ItemWarpperView warpperView;

    public ItemWarpperView getWarpperView() {
        return warpperView;
    }

    public void setWarpperView(ItemWarpperView warpperView) {
        this.warpperView = warpperView;
    }

    public abstract void setData(BaseBean data);

    public abstract void onShow();

    public abstract void onDestroy();
}
