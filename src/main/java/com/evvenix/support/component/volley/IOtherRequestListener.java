/*
 * A typed counterpart of IRequestStatusListener for results that are not BaseBean envelopes.
 * requestType again tells calls apart.
 */
package com.evvenix.support.component.volley;

/**
 * Status of a request whose result is not an api envelope bean.
 */
public interface IOtherRequestListener<T> {
    void onStart(int requestType);

    void onSuccess(int requestType, T result);

    void onError(VolleyError error, int requestType);
}
