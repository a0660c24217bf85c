/*
 * Pages the signed-in user's posts with a cursor. loadMore sends the map from getListParams plus
 * lastMixtureId as request 100. onDataResponse then moves the cursor to the last id of each
 * non-empty answer. Subclasses change only getListParams, which sets the api and filters, and keep
 * this paging.
 */
package com.aldatro.bus.sns.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.aldatro.bus.sns.bean.DynamicListBean;
import com.aldatro.bus.sns.dao.DynamicDao;
import com.evvenix.base.AppManager;
import com.evvenix.bean.BaseBean;

import java.util.HashMap;
import java.util.List;

/**
 * The signed-in user's posts, and the base of the lists paged by lastMixtureId: the id of the
 * last item shown, "0" for the first page (which replaces the list).
 */
public class MyPublishFragment extends PersonBaseFragment {
    /**
     * Passed as the request's tag.
     */
    protected String classTag = MyPublishFragment.class.getSimpleName();
    protected String lastMixtureId = "0";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the first page as soon as the views exist.
        loadMore(false);
    }

    /** The list's api and filters; the cursor is added by loadMore. */
    protected HashMap<String, String> getListParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("api", DynamicDao.PUBLISH_LIST_API);
        params.put("userId", AppManager.getInstance().getUserManager().getUserId());
        return params;
    }

    @Override
    protected void loadMore(boolean loadMoreOnly) {
        if (loading) {
            // A call while a request is out is dropped, a refresh included; this class never
            // clears loading itself.
            return;
        }
        if (!loadMoreOnly) {
            // A refresh restarts from the first page, which isRefreshing then reports.
            lastMixtureId = "0";
        }
        loading = true;
        HashMap<String, String> params = getListParams();
        params.put("lastMixtureId", lastMixtureId);
        // 100 is the method code that onDataResponse checks to pick out this list's answers.
        dynamicDao.getDynamicList(params, 100, classTag);
    }

    @Override
    protected boolean isRefreshing() {
        return "0".equals(lastMixtureId);
    }

    @Override
    public void onDataResponse(int method, BaseBean resultData) {
        super.onDataResponse(method, resultData);
        if (method == 100 && resultData instanceof DynamicListBean) {
            List<DynamicListBean.DataBean> list = ((DynamicListBean) resultData).getData();
            if (list != null && !list.isEmpty()) {
                // For ids "30", "22", "18", the next loadMore(true) sends lastMixtureId "18"; an
                // empty page keeps the old cursor.
                lastMixtureId = list.get(list.size() - 1).getId();
            }
        }
    }

    public void refresh() {
        // Works like a pull-down: the cursor goes back to "0", subject to the same loading guard.
        loadMore(false);
    }
}
