/*
 * Pairs the detail screen's view and presenter: the same list, loading and retry states as the
 * find screen, without a banner.
 */
package com.evvenix.evvenix_find_center.mvp;

import com.evvenix.evvenix_find_center.data.bean.FindBean;

import java.util.List;

public interface FindDetailContract {
    interface View {
        void showUI(List<FindBean> list);

        void showRetry();

        void showLoad();
    }

    interface Presenter {
        void onCreate();

        void getData();

        void onDetach();
    }
}
