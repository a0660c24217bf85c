/*
 * Drives the detail screen from a FindDao. onCreate registers the dao listener and starts the
 * first getDetail, and getData repeats the request for a retry or refresh. The isFirst flag is
 * shared between those calls: it starts true and flips to false after the first delivered list.
 */
package com.evvenix.evvenix_find_center.mvp;

import com.evvenix.evvenix_find_center.data.bean.FindBean;
import com.evvenix.evvenix_find_center.data.dao.FindDao;
import com.evvenix.support.component.volley.VolleyError;

import java.util.List;

/**
 * Loads the detail sections the way FindPresenter loads the list: an error shows the retry view
 * only until a list has been delivered.
 */
public class FindDetailPresenter implements FindDetailContract.Presenter {
    private FindDao findDao;
    private FindDetailContract.View view;
    /**
     * Stays false once any list has arrived; nothing resets it.
     */
    private boolean isFirst = true;

    public FindDetailPresenter(FindDao findDao, FindDetailContract.View view) {
        this.findDao = findDao;
        this.view = view;
    }

    @Override
    public void onCreate() {
        // The listener must be registered before getDetail, or an answer arriving at once would
        // have nowhere to go.
        findDao.setFindDaoListener(new FindDao.FindDaoListener() {
            @Override
            public void onDataLoaded(List<FindBean> findBeans) {
                view.showUI(findBeans);
                // Set after showUI, so an error during a later reload leaves the shown list in
                // place instead of switching to retry.
                isFirst = false;
            }

            @Override
            public void onError(VolleyError error) {
                // Example: first load fails, so retry is shown; load succeeds, isFirst becomes
                // false; a later failure is silent.
                if (isFirst) {
                    view.showRetry();
                }
            }
        });
        findDao.getDetail();
    }

    @Override
    public void getData() {
        findDao.getDetail();
    }

    @Override
    public void onDetach() {
        // Passes an empty tag to the dao's onDestroy.
        findDao.onDestroy("");
    }
}
