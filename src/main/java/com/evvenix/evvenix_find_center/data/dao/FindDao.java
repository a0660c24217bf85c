/*
 * Issues three network requests through RequestClient and passes the results to one of two
 * listener styles. getDetail and getData send only an api key, parse the JSON reply into a
 * FindBaseBean with the shared Gson, and hand its data list to the FindDaoListener. getBannerList
 * sends the caller's map and reports start, success and error through mIRequestStatusListener,
 * which is not declared here and so comes from BaseDao, tagging each callback with the caller's
 * requestCode. Every request is filed under the same TAG, so onDestroy cancels all of them at
 * once. A reply that finds no listener set is dropped.
 */
package com.evvenix.evvenix_find_center.data.dao;

import android.text.TextUtils;

import com.evvenix.evvenix_find_center.data.bean.FindBannerBean;
import com.evvenix.evvenix_find_center.data.bean.FindBaseBean;
import com.evvenix.evvenix_find_center.data.bean.FindBean;
import com.evvenix.support.component.volley.RequestClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.dao.BaseDao;
import com.google.gson.Gson;
import com.aldatro.bus.base.ApiConstants;

import java.util.HashMap;
import java.util.List;

public class FindDao extends BaseDao {
    /**
     * Callback for getDetail and getData. onError gets null when the reply is empty or parses to
     * null, and gets the VolleyError when the request itself fails.
     */
    public interface FindDaoListener {
        void onDataLoaded(List<FindBean> findBeans);

        void onError(VolleyError error);
    }

    private Gson gson;
    /**
     * Passed with each request below and used by onDestroy to cancel them; the tag parameters of
     * getBannerList and onDestroy do not change it.
     */
    private String TAG = "findDao.tag";

    private FindDaoListener findDaoListener;

    public void setFindDaoListener(FindDaoListener findDaoListener) {
        this.findDaoListener = findDaoListener;
    }

    public FindDao() {
        gson = new Gson();
    }

    public void getDetail() {
        HashMap<String, String> map = new HashMap<>();
        // Only the api entry is sent. getDetail and getData differ only in which ApiConstants
        // value goes here.
        map.put("api", ApiConstants.FIND_DETAIL_API);
        RequestClient.request(map, TAG,
                new Response.Listener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResponse(Object response) {
                        handleResponse((String) response);
                    }

                    public void handleResponse(String retJson) {
                        if (findDaoListener != null) {
                            // An empty reply and a reply that Gson parses to null both end in
                            // onError(null). Only a parsed bean reaches onDataLoaded, with
                            // whatever getData returns.
                            if (!TextUtils.isEmpty(retJson)) {
                                FindBaseBean baseBean = gson.fromJson(retJson, FindBaseBean.class);
                                if (baseBean != null) {
                                    findDaoListener.onDataLoaded(baseBean.getData());
                                } else {
                                    findDaoListener.onError(null);
                                }
                            } else {
                                findDaoListener.onError(null);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (findDaoListener != null) {
                            findDaoListener.onError(error);
                        }
                    }
                }, false);
    }

    public void getData() {
        HashMap<String, String> map = new HashMap<>();
        // Same flow as getDetail, with only the list api key.
        map.put("api", ApiConstants.FIND_LIST_API);
        RequestClient.request(map, TAG,
                new Response.Listener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResponse(Object response) {
                        handleResponse((String) response);
                    }

                    public void handleResponse(String retJson) {
                        if (findDaoListener != null) {
                            if (!TextUtils.isEmpty(retJson)) {
                                FindBaseBean baseBean = gson.fromJson(retJson, FindBaseBean.class);
                                if (baseBean != null) {
                                    findDaoListener.onDataLoaded(baseBean.getData());
                                } else {
                                    findDaoListener.onError(null);
                                }
                            } else {
                                findDaoListener.onError(null);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (findDaoListener != null) {
                            findDaoListener.onError(error);
                        }
                    }
                }, false);
    }

    /**
     * Adds the api entry to the caller's map, so the map passed in is changed. requestCode comes
     * back unchanged in every callback so one listener can tell requests apart; the tag parameter
     * is not used.
     */
    public void getBannerList(HashMap<String, String> pairs, final int requestCode, final boolean isOrderBaiZhan, String tag) {
        pairs.put("api", ApiConstants.BANNER_LIST_API);
        RequestClient.request(pairs, TAG,
                new Response.Listener() {

                    @Override
                    public void onStart() {
                        if (mIRequestStatusListener != null)
                            mIRequestStatusListener.onStart(requestCode);
                    }

                    @Override
                    public void onResponse(Object response) {
                        handleResponse((String) response);
                    }

                    public void handleResponse(String retJson) {
                        // parseJsonObject comes from BaseDao. Its result goes to onSuccess with no
                        // null check here.
                        FindBannerBean bean = (FindBannerBean) parseJsonObject(
                                retJson, FindBannerBean.class);
                        if (mIRequestStatusListener != null) {
                            mIRequestStatusListener.onSuccess(requestCode, bean);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (mIRequestStatusListener != null)
                            mIRequestStatusListener.onError(error, requestCode);
                    }
                }, isOrderBaiZhan);
    }

    @Override
    public void onDestroy(String tag) {
        // Cancels by the field TAG, which covers every request above, whatever tag is passed in.
        RequestClient.cancel(TAG);
    }
}
