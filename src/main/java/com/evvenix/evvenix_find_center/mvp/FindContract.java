/*
 * Pairs the find screen's view with its presenter: the presenter loads the banner and the
 * sections, and the view shows them, a loading state or a retry prompt.
 */
package com.evvenix.evvenix_find_center.mvp;

import com.evvenix.evvenix_find_center.data.bean.FindBannerBean;
import com.evvenix.evvenix_find_center.data.bean.FindBean;

import java.util.List;

public interface FindContract {
    interface View {
        void showUI(List<FindBean> list);

        void showRetry();

        void showLoad();

        /**
         * The banner arrives separately from the sections.
         */
        void showBanner(FindBannerBean bean);
    }

    interface Presenter {
        void onCreate();

        void getData();

        void onDetach();
    }
}
