/*
 * Callbacks independent of Volley; NetClient adapts Volley's listeners to them, so callers depend
 * only on this package.
 */
package com.evvenix.support.component.volley;

/**
 * Callbacks of one request, called on the main thread: onStart when it is sent, then either
 * onResponse with the body or onErrorResponse.
 */
public class Response {

    public interface Listener<T> {
        /**
         * NetClient calls this before the request is queued.
         */
        void onStart();

        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
