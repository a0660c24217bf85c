/*
 * Declares the live grid contract. The view hears a first page through showItems, further pages
 * through appendItems, and each failure through one of three separate callbacks.
 */
package com.evvenix.funcenter.presenter;

import com.evvenix.funcenter.bean.ItemImageBean;

import java.util.List;

/**
 * The grid of live items: the first page on a refresh, further pages on load more.
 */
public interface HJDetailContract {

    interface View {
        /** The first load has started. */
        void loadData();

        /** A refresh's page; refresh is false when it brought nothing and the grid stays. */
        void showItems(boolean refresh, List<ItemImageBean> list);

        /**
         * Called just before showItems(false, ...) when a refresh brings an empty page.
         */
        void onLoadEmpty();

        /** The first load failed. */
        void refreshList();

        /** A later refresh failed: the shown items stay. */
        void loadMoreList();

        /** A load more failed. */
        void loadMore();

        /** A load more's page; isLoadMore is false when it brought nothing. */
        void appendItems(boolean isLoadMore, List<ItemImageBean> items);
    }

    interface Presenter {
        void start();

        /** true loads the first page, false the next one. */
        void loadItems(boolean refresh);

        void destroy();
    }
}
