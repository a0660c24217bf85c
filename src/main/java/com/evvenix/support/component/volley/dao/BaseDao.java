package com.evvenix.support.component.volley.dao;

import com.evvenix.bean.BaseBean;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.NetClient;
import com.google.gson.Gson;

/**
 * Base of the DAOs: the status listener their requests report to, JSON parsing, and cancelling
 * a screen's requests by tag.
 */
public abstract class BaseDao {
    private static final Gson GSON = new Gson();

    protected IRequestStatusListener mIRequestStatusListener;

    public void setListener(IRequestStatusListener listener) {
        mIRequestStatusListener = listener;
    }

    public void onDestroy(String tag) {
        NetClient.cancelAll(tag);
    }

    /**
     * Parses an api envelope into its bean; null when the JSON does not parse.
     */
    public static BaseBean parseJsonObject(String json, Class<? extends BaseBean> clazz) {
        return parseJsonOtherObject(json, clazz);
    }

    /**
     * Parses any JSON into the given class; null when it does not parse.
     */
    public static <T> T parseJsonOtherObject(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
