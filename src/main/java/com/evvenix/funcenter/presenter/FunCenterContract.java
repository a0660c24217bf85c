/*
 * Declares the contract between the fun-center screen and its presenter, covering loading, showing
 * and failing states plus the partner login.
 */
package com.evvenix.funcenter.presenter;

import android.content.Context;

import com.evvenix.funcenter.bean.FunItemBean;

import java.util.List;

/**
 * The fun-center list and the partner token of its user.
 */
public interface FunCenterContract {

    interface View {
        /**
         * May return null; the presenter checks it before starting an activity.
         */
        Context getContext();

        /** The first load has started. */
        void loadData();

        void showItems(List<FunItemBean> list);

        /** The first load failed: nothing to show. */
        void refreshList();

        /** A later load failed: the shown sections stay. */
        void loadMoreList();

        /**
         * Receives the app user id and the partner token together.
         */
        void onPartnerLogin(String appUserId, String token);
    }

    interface Presenter {
        void start();

        /** isFirst reads the cache before the network. */
        void loadItems(boolean isFirst);

        void onItemClick(FunItemBean bean);

        void requestPartnerToken();

        /**
         * Detaches the presenter from its data source.
         */
        void destroy();
    }
}
