/*
 * Both request kinds go through send, which wraps a Volley StringRequest and adapts its callbacks
 * to the app's Response listeners and VolleyError. Envelope checking runs on successes and also on
 * HTTP error bodies, so an api error sent with an error status still reaches the caller with its
 * own code. The queue is built lazily from the app context and shared by every caller. Tags let a
 * screen cancel its pending requests.
 */
package com.evvenix.support.component.volley;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.aldatro.bus.base.ApiConstants;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvenix.base.AppManager;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends requests through one Volley queue. Api requests are POSTed to the api host and their
 * envelope is checked: code 0 hands the body to the listener, any other code becomes a
 * VolleyError with the api's code and message.
 */
public class NetClient {
    private static RequestQueue queue;

    /**
     * Synchronized so that two first calls on different threads cannot build two queues.
     */
    private static synchronized RequestQueue queue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(AppManager.getInstance().getContext());
        }
        return queue;
    }

    /**
     * Posts params (with "api" naming the call) to the api host.
     */
    public static void requestApi(Map<String, String> params, String tag, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener, String... extra) {
        // The params map is copied before queuing, so the caller may change or reuse its own map
        // afterwards.
        send(Request.Method.POST, ApiConstants.getApiUrl(), new HashMap<>(params), tag, listener, errorListener, true);
    }

    /**
     * Gets a plain URL; the body is handed over as it is.
     */
    public static void requestUrl(String url, String tag, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        // No params and no envelope check; the URL passes through ApiConstants.route first.
        send(Request.Method.GET, ApiConstants.route(url), null, tag, listener, errorListener, false);
    }

    public static void cancelAll(String tag) {
        queue().cancelAll(tag);
    }

    private static void send(int method, String url, final Map<String, String> params, String tag,
                             final Response.Listener<String> listener, final Response.ErrorListener errorListener,
                             final boolean envelope) {
        StringRequest request = new StringRequest(method, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                // A body that does not parse, or that carries a non-zero code, goes to the error
                // listener instead of the success listener.
                VolleyError error = envelope ? checkEnvelope(body) : null;
                if (error != null) {
                    deliverError(errorListener, error);
                } else if (listener != null) {
                    listener.onResponse(body);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError e) {
                NetworkResponse response = e.networkResponse;
                VolleyError error = null;
                // An HTTP error may still carry an api envelope. If its body holds a non-zero
                // code, that code and message are reported instead of a generic failure, and an
                // unparsable body gives the parse-failure error.
                if (envelope && response != null && response.data != null) {
                    error = checkEnvelope(new String(response.data, StandardCharsets.UTF_8));
                }
                if (error == null) {
                    // Reached for failures with no body, for plain-URL requests, and for error
                    // bodies whose code is 0. Each of these gets code -1.
                    error = new VolleyError(VolleyError.NETWORK_ERROR_CODE, "网络连接失败，请稍候重试");
                }
                deliverError(errorListener, error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the POST body; for GET it is null and not used.
                return params;
            }
        };
        request.setTag(tag);
        // Responses are never cached, so every api call reaches the server.
        request.setShouldCache(false);
        // A 10 s timeout with zero retries: a POST is sent once and not repeated after a timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        if (listener != null) {
            // onStart runs on the calling thread before queuing, so it comes before any response
            // callback.
            listener.onStart();
        }
        queue().add(request);
    }

    private static void deliverError(Response.ErrorListener errorListener, VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    /**
     * Null for a success envelope, else the error it carries.
     */
    static VolleyError checkEnvelope(String body) {
        JSONObject json;
        try {
            // A parse exception, a null result or a body with no code field all map to the same
            // parse-failure error with code -1.
            json = JSON.parseObject(body);
        } catch (Exception e) {
            return new VolleyError(VolleyError.NETWORK_ERROR_CODE, "数据解析失败");
        }
        if (json == null || !json.containsKey("code")) {
            return new VolleyError(VolleyError.NETWORK_ERROR_CODE, "数据解析失败");
        }
        // Read as a string, so both 0 and "0" in the JSON count as success.
        String code = json.getString("code");
        if ("0".equals(code)) {
            return null;
        }
        String msg = json.getString("msg");
        // For example, {"code":1001} yields code "1001" with an empty message; a missing or empty
        // msg becomes "" rather than null.
        return new VolleyError(code, TextUtils.isEmpty(msg) ? "" : msg);
    }
}
