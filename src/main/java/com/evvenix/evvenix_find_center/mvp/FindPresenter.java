/*
 * Connects a FindDataSource to the view. onCreate registers both listeners before starting the
 * banner and list loads, so no result can arrive while a listener is still unset. isFirst stays
 * true until the first list delivery. After that, list errors are swallowed, so a view already
 * showing data from the cache or the network is not swapped for the retry screen.
 */
package com.evvenix.evvenix_find_center.mvp;

import com.evvenix.evvenix_find_center.data.bean.FindBannerBean;
import com.evvenix.evvenix_find_center.data.bean.FindBean;
import com.evvenix.evvenix_find_center.data.dao.FindDataManager;
import com.evvenix.evvenix_find_center.data.dao.FindDataSource;
import com.evvenix.support.component.volley.VolleyError;

import java.util.List;

public class FindPresenter implements FindContract.Presenter {
    private FindDataSource findDataManager;
    private FindContract.View view;
    /**
     * Example: cached list shown, then the network fails, so isFirst is already false and no retry
     * appears. With no cache and a failed network call, showRetry runs.
     */
    private boolean isFirst = true;

    public FindPresenter(FindDataSource findDataManager, FindContract.View view) {
        this.findDataManager = findDataManager;
        this.view = view;
    }

    @Override
    public void onCreate() {
        findDataManager.setDataFetchedListener(new FindDataManager.DataFetchedListener() {
            @Override
            public void onDataLoaded(List<FindBean> list) {
                view.showUI(list);
                isFirst = false;
            }

            @Override
            public void onError(VolleyError error) {
                if (isFirst) {
                    view.showRetry();
                }
            }
        });
        findDataManager.setBannerDataFetchListener(new FindDataManager.BannerDataFetchListener() {
            @Override
            public void onBannerLoaded(FindBannerBean bean) {
                view.showBanner(bean);
            }
        });
        findDataManager.getBanner();
        findDataManager.getFindData();
    }

    @Override
    public void getData() {
        // Retry path: it runs the same cache-then-network load as onCreate.
        findDataManager.getFindData();
    }

    @Override
    public void onDetach() {
        findDataManager.onDetach();
    }

}
