/*
 * Declares the find list's two fetches, each with its own listener setter typed by
 * FindDataManager's listener interfaces, plus onDetach to end the work.
 */
package com.evvenix.evvenix_find_center.data.dao;

/**
 * Where the find list and its banner come from.
 */
public interface FindDataSource {
    void setBannerDataFetchListener(FindDataManager.BannerDataFetchListener listener);

    void getBanner();

    void setDataFetchedListener(FindDataManager.DataFetchedListener listener);

    void getFindData();

    void onDetach();
}
