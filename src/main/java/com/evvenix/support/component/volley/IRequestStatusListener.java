/*
 * The listener contract of BaseDao: one start, then one success or one error per request, keyed by
 * the requestType the caller chose.
 */
package com.evvenix.support.component.volley;

import com.evvenix.bean.BaseBean;

/**
 * Status of a DAO request; requestType tells the caller's requests apart. The DAOs call onStart;
 * listeners that know it as onRequestStart get it there.
 */
public interface IRequestStatusListener {

    /**
     * Forwards to onRequestStart, whose default does nothing, so an implementer overrides one of
     * the two.
     */
    default void onStart(int requestType) {
        onRequestStart(requestType);
    }

    default void onRequestStart(int requestType) {
    }

    void onSuccess(int requestType, BaseBean result);

    void onError(VolleyError error, int requestType);
}
