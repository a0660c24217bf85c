/*
 * Subclasses build params and call request. It adds the signed-in user's credentials, sends the
 * call through NetClient, parses successful bodies with Gson into the requested bean class, and
 * reports start, success or error to the one listener set with setListener. The listener is read
 * only when each callback fires, so changing or clearing it affects requests already in flight.
 */
package com.evvenix.support.component.volley.dao;

import com.evvenix.base.AppManager;
import com.evvenix.base.UserManager;
import com.evvenix.bean.BaseBean;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.NetClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.google.gson.Gson;

import java.util.Map;

/**
 * Base of the DAOs: the status listener their requests report to, JSON parsing, and cancelling
 * a screen's requests by tag.
 */
public abstract class BaseDao {
    /**
     * One Gson instance, shared by every DAO and every parsing call.
     */
    private static final Gson GSON = new Gson();

    protected IRequestStatusListener mIRequestStatusListener;

    public void setListener(IRequestStatusListener listener) {
        mIRequestStatusListener = listener;
    }

    /**
     * Sends an api call as the signed-in user (uid and token go along when signed in); its
     * status, the answer parsed into clazz, or the error reach the listener under requestId.
     */
    protected void request(Map<String, String> params, final int requestId, String tag,
                           final Class<? extends BaseBean> clazz) {
        // uid and token are written into the caller's own map, before NetClient copies it.
        UserManager user = AppManager.getInstance().getUserManager();
        if (user.isLogin()) {
            params.put("uid", user.getUserId());
            params.put("token", user.getToken());
        }
        NetClient.requestApi(params, tag, new Response.Listener<String>() {
            @Override
            public void onStart() {
                if (mIRequestStatusListener != null) {
                    mIRequestStatusListener.onStart(requestId);
                }
            }

            @Override
            public void onResponse(String response) {
                // A body that Gson cannot parse is still delivered as a success, with a null
                // result.
                onSuccess(requestId, parseJsonObject(response, clazz));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mIRequestStatusListener != null) {
                    mIRequestStatusListener.onError(error, requestId);
                }
            }
        });
    }

    /**
     * Every success passes through here, so a subclass can override this to act on parsed results.
     */
    protected void onSuccess(int requestId, BaseBean result) {
        if (mIRequestStatusListener != null) {
            mIRequestStatusListener.onSuccess(requestId, result);
        }
    }

    /**
     * Cancels every request queued under the tag, whichever DAO sent it; Volley then delivers none
     * of their callbacks.
     */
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
            // Any parse failure, including a type mismatch, returns null instead of throwing.
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
