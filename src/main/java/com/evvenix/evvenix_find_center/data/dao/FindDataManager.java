/*
 * Sits between the presenter and FindDao, serving the find list cache-first and passing banners
 * through. The constructor wires both FindDao callbacks once. List results go to the
 * DataFetchedListener and are then saved under KEY in CacheManager; banner results go to the
 * BannerDataFetchListener. getFindData delivers the cached list if there is one and then asks the
 * network in every case, so a listener with a cache hit gets onDataLoaded twice.
 */
package com.evvenix.evvenix_find_center.data.dao;

import com.evvenix.evvenix_find_center.data.bean.FindBannerBean;
import com.evvenix.evvenix_find_center.data.bean.FindBean;
import com.evvenix.bean.BaseBean;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.aldatro.bus.base.cache.CacheManager;
import com.aldatro.bus.base.cache.ReadCallback;
import com.aldatro.bus.base.cache.SaveCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindDataManager implements FindDataSource {
    private BannerDataFetchListener bannerDataFetchListener;

    public interface DataFetchedListener {
        void onDataLoaded(List<FindBean> list);

        void onError(VolleyError error);
    }

    public interface BannerDataFetchListener {
        void onBannerLoaded(FindBannerBean bean);
    }

    private DataFetchedListener listener;

    private FindDao findDao;
    private String TAG = "FindDataManager.tag";
    /**
     * Static, so every instance reads and writes the same cached list.
     */
    private static String KEY = "FindDataManager.key";

    public FindDataManager() {
        this.findDao = new FindDao();
        findDao.setListener(new IRequestStatusListener() {
            @Override
            public void onStart(int type) {

            }

            @Override
            public void onSuccess(int type, BaseBean result) {
                // The cast relies on this listener serving only getBannerList, the only
                // IRequestStatusListener request made here.
                FindBannerBean bean = (FindBannerBean) result;
                // A null bean or a missing listener drops the result. Banner errors are ignored,
                // so a failed banner leaves the view as it was.
                if (bean != null && bannerDataFetchListener != null) {
                    bannerDataFetchListener.onBannerLoaded(bean);
                }
            }

            @Override
            public void onError(VolleyError error, int type) {

            }
        });
        findDao.setFindDaoListener(new FindDao.FindDaoListener() {
            @Override
            public void onDataLoaded(List<FindBean> findBeans) {
                // Without a listener the result is neither delivered nor cached.
                if (listener != null) {
                    // the view gets its own copy to edit; the cache keeps the list as it came
                    listener.onDataLoaded(new ArrayList<>(findBeans));
                    CacheManager.save(KEY, findBeans, new SaveCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFailure(Exception e) {
                        }
                    });
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }

    @Override
    public void setBannerDataFetchListener(BannerDataFetchListener listener) {
        this.bannerDataFetchListener = listener;
    }

    @Override
    public void getBanner() {
        HashMap<String, String> map = new HashMap<>();
        map.put("params[position]", "discovery");
        // 103 is only echoed back as the type argument, which onSuccess above does not read. TAG
        // is passed, but FindDao files the request under its own tag.
        findDao.getBannerList(map, 103, false, TAG);
    }

    @Override
    public void setDataFetchedListener(DataFetchedListener listener) {
        this.listener = listener;
    }

    @Override
    public void getFindData() {
        // Example: with a cached list, the listener first gets the cached copy and later the
        // network result if that arrives; with no cache it only waits on the network.
        if (CacheManager.hasCache(KEY)) {
            Type type = new TypeToken<List<FindBean>>() {
            }.getType();
            CacheManager.read(KEY, type, new ReadCallback<List<FindBean>>() {
                @Override
                public void onSuccess(List<FindBean> data) {
                    if (listener != null) {
                        // The cached list goes out as read, while the network path passes a copy.
                        listener.onDataLoaded(data);
                    }
                    findDao.getData();
                }

                @Override
                public void onFailure(Exception e) {
                    //读取异常，只需要重新请求网络数据
                    findDao.getData();
                }
            });
        } else {
            findDao.getData();
        }
    }

    @Override
    public void onDetach() {
        // Cancels all pending FindDao requests, list and banner alike.
        findDao.onDestroy("");
    }
}
