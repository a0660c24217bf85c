/*
 * Another pass-through to NetClient: request sends an api call, and cancel drops every queued
 * request with the tag.
 */
package com.evvenix.support.component.volley;

import java.util.Map;

/**
 * Api requests under the name the find center uses; sent by NetClient.
 */
public class RequestClient {

    public static void request(Map<String, String> params, String tag, Response.Listener listener,
                               Response.ErrorListener errorListener, boolean ordered) {
        NetClient.requestApi(params, tag, listener, errorListener);
    }

    /**
     * The queue is shared, so this also cancels requests that other clients sent under the same
     * tag.
     */
    public static void cancel(String tag) {
        NetClient.cancelAll(tag);
    }
}
