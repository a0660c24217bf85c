/*
 * Pages the live items through FunDao, with a single refresh flag recording whether the latest
 * request was a first page or a next page. The constructor registers this presenter as the dao's
 * result listener, and start shows loading then requests the first page. Results and errors are
 * routed by that flag and by whether any first page has arrived. destroy nulls the view so that
 * late answers are dropped.
 */
package com.evvenix.funcenter.presenter;

import com.evvenix.funcenter.bean.FunItemBean;
import com.evvenix.funcenter.bean.ItemImageBean;
import com.evvenix.funcenter.dao.FunDao;
import com.evvenix.support.component.volley.IOtherRequestListener;
import com.evvenix.support.component.volley.VolleyError;

import java.util.List;

public class HJDetailPresenter implements HJDetailContract.Presenter, IOtherRequestListener<FunItemBean> {
    private final FunDao dao;
    private HJDetailContract.View view;
    /**
     * Holds the kind of the latest request only, so each answer is read against the last loadItems
     * call.
     */
    private boolean refresh;
    /**
     * Set by the first successful refresh, even an empty one, and never reset.
     */
    private boolean loaded;

    public HJDetailPresenter(FunDao dao, HJDetailContract.View view) {
        this.dao = dao;
        this.view = view;
        // Registered here so results can arrive from the first request on.
        dao.addRequestListener(this);
    }

    @Override
    public void start() {
        view.loadData();
        loadItems(true);
    }

    @Override
    public void loadItems(boolean refresh) {
        this.refresh = refresh;
        if (refresh) {
            dao.getFirstLiveData();
        } else {
            dao.getLiveData();
        }
    }

    @Override
    public void destroy() {
        // Cleared before the dao is destroyed; the callbacks below return early while it is null.
        view = null;
        dao.onDestroy("");
    }

    @Override
    public void onStart(int requestType) {
    }

    @Override
    public void onSuccess(int requestType, FunItemBean result) {
        if (view == null) {
            return;
        }
        List<ItemImageBean> items = result.getItemImageBeans();
        if (refresh) {
            loaded = true;
            // An empty refresh still counts as loaded, so a later refresh error keeps the grid.
            if (items.isEmpty()) {
                view.onLoadEmpty();
            }
            view.showItems(!items.isEmpty(), items);
        } else {
            // false tells the view that this page added nothing.
            view.appendItems(!items.isEmpty(), items);
        }
    }

    @Override
    public void onError(VolleyError error, int requestType) {
        if (view == null) {
            return;
        }
        // Example: a next-page error gives loadMore; a refresh error after a first page gives
        // loadMoreList; before any first page it gives refreshList.
        if (!refresh) {
            view.loadMore();
        } else if (loaded) {
            view.loadMoreList();
        } else {
            view.refreshList();
        }
    }
}
