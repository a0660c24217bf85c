/*
 * Keeps a one-slot list holding the current fun-center section and fills it from the disk cache
 * and from FunDao. getData(true) loads the cached book section and then the cached live section,
 * reporting cached data if either was found and otherwise starting a network fetch; getData(false)
 * goes straight to the network. Each network success replaces the slot, is saved to DiskCache and
 * is reported with isCache false. A failure is reported only once per fetch. Token requests use a
 * separate listener pair. Listeners should be set before data is requested, because callbacks made
 * while a listener is null are dropped.
 */
package com.evvenix.funcenter.dao;

import android.util.Log;

import com.evvenix.bean.BaseBean;
import com.evvenix.funcenter.bean.FunItemBean;
import com.evvenix.funcenter.bean.ThirdTokenBean;
import com.evvenix.support.component.volley.IOtherRequestListener;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.aldatro.bus.base.cache.CacheCallback;
import com.aldatro.bus.base.cache.DiskCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FunDataManager {
    public static final String KEY_BOOK = "FunDaoImpl.key.book";
    public static final String KEY_LIVE = "FunDaoImpl.key.live";
    private FunDao funDao;
    /**
     * Stays at size 1: the constructor adds one element and every later write is set(0, ...).
     */
    private List<FunItemBean> list;
    private OnDataFetchedListener onDataFetched;
    private OnTokenGetListener onTokenGetListener;
    /**
     * Remembered from the latest getData call so that onLoadFailed can report whether the failing
     * load was the first one.
     */
    private boolean isFirst;
    /**
     * Counts errors since the last fetchData; only the first error triggers onLoadFailed.
     */
    private int errorCount = 0;

    public FunDataManager(FunDao funDao) {
        this.funDao = funDao;
        list = new ArrayList<>();
        // The placeholder makes set(0, ...) valid and lets next() tell that no cached section was
        // loaded.
        list.add(new FunItemBean(FunItemBean.TYPE_NONE));
        // Any error on this channel is reported as a token failure, and any success is cast to
        // ThirdTokenBean.
        this.funDao.setListener(new IRequestStatusListener() {
            @Override
            public void onStart(int requestType) {

            }

            @Override
            public void onError(VolleyError volleyError, int requestType) {
                if (onTokenGetListener != null) {
                    onTokenGetListener.onTokenFailed();
                }
            }

            @Override
            public void onSuccess(int requestType, BaseBean baseBean) {
                if (onTokenGetListener != null) {
                    onTokenGetListener.onTokenReceived((ThirdTokenBean) baseBean);
                }
            }
        });
        this.funDao.addRequestListener(new IOtherRequestListener<FunItemBean>() {
            @Override
            public void onStart(int requestType) {
            }

            @Override
            public void onError(VolleyError volleyError, int requestType) {
                // Only fetchData resets this counter. After one reported error, later errors from
                // getLiveData or getBookData called directly push it past 1 and are not reported.
                errorCount++;
                // Reports failure once per fetch, using the isFirst value from the latest getData
                // call.
                if (errorCount == 1 && onDataFetched != null) {
                    onDataFetched.onLoadFailed(isFirst);
                }
            }

            @Override
            public void onSuccess(int requestType, FunItemBean item) {
                // Both branches put the item into slot 0 and cache it under the matching key; a
                // failed save is only printed.
                if (requestType == FunDaoImpl.REQUEST_BOOK) {
                    list.set(0, item);
                    try {
                        DiskCache.save(KEY_BOOK, item);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    list.set(0, item);
                    try {
                        DiskCache.save(KEY_LIVE, item);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (onDataFetched != null) {
                    // Passes the same list instance each time, with isCache false for network
                    // data.
                    onDataFetched.onDataLoaded(list, false);
                }
            }
        });
    }

    public void setOnTokenGetListener(OnTokenGetListener onTokenGetListener) {
        this.onTokenGetListener = onTokenGetListener;
    }

    public void setOnDataFetched(OnDataFetchedListener onDataFetched) {
        this.onDataFetched = onDataFetched;
    }

    private void next() {
        // If a cached section filled the slot, it is reported with isCache true and no network
        // request is made. If both cache entries are missing or fail to load, the slot keeps
        // TYPE_NONE and fetchData runs.
        if (list.get(0).getType() != FunItemBean.TYPE_NONE) {
            if (onDataFetched != null) {
                onDataFetched.onDataLoaded(list, true);
            }
        } else {
            fetchData();
        }
    }

    private void getLive() {
        // Runs after the book cache step, so when both are cached the live section overwrites the
        // book one in slot 0. A load error still continues to next().
        if (DiskCache.contains(KEY_LIVE)) {
            DiskCache.load(KEY_LIVE, FunItemBean.class, new CacheCallback<FunItemBean>() {
                @Override
                public void onLoaded(FunItemBean object) {
                    list.set(0, object);
                    next();
                }

                @Override
                public void onError(Exception e) {
                    Log.d("aaaa", String.valueOf(e.getMessage()));
                    next();
                }
            });
        } else {
            next();
        }
    }

    /**
     * Order for a first load: book cache, then live cache, then next(), which either reports the
     * cache or fetches.
     */
    public void getData(boolean isFirst) {
        this.isFirst = isFirst;
        if (isFirst) {
            if (DiskCache.contains(KEY_BOOK)) {
                DiskCache.load(KEY_BOOK, FunItemBean.class, new CacheCallback<FunItemBean>() {
                    @Override
                    public void onLoaded(FunItemBean object) {
                        list.set(0, object);
                        getLive();
                    }

                    @Override
                    public void onError(Exception e) {
                        getLive();
                    }
                });
            } else {
                getLive();
            }

        } else {
            fetchData();
        }
    }

    private void fetchData() {
        // Reset before the request so onError counts only the errors of this fetch.
        errorCount = 0;
        funDao.getLiveData();
    }

    /**
     * Unlike fetchData, this does not reset errorCount.
     */
    public void getLiveData() {
        funDao.getLiveData();
    }

    public void getBookData() {
        // Passes -1, so the DAO continues from its stored page.
        funDao.getBookData(-1);
    }

    public void detach() {
        // The empty tag has no effect, since FunDaoImpl cancels by its own TAG.
        funDao.onDestroy("");
    }

    public void getThirdToken() {
        funDao.getThirdToken();
    }

    public interface OnDataFetchedListener {
        /**
         * isCache is true when the list came from the disk cache and false when it came from the
         * network.
         */
        void onDataLoaded(List<FunItemBean> list, boolean isCache);

        void onLoadFailed(boolean isFirst);
    }

    public interface OnTokenGetListener {
        void onTokenReceived(ThirdTokenBean thirdTokenBean);

        void onTokenFailed();
    }
}
