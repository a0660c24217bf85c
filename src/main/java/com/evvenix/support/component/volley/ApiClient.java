/*
 * Passes every call straight to NetClient.requestApi, so tags, callbacks and envelope checks
 * behave exactly as they do there.
 */
package com.evvenix.support.component.volley;

import java.util.Map;

/**
 * Api requests under the name the report cache uses; sent by NetClient.
 */
public class ApiClient {

    public static void request(Map<String, String> params, String tag, ResponseHandler.Listener listener,
                               Response.ErrorListener errorListener, boolean ordered) {
        NetClient.requestApi(params, tag, listener, errorListener);
    }
}
