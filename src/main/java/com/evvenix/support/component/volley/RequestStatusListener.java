/*
 * Maps onSuccess and onError onto a second pair of names, all with empty defaults, so an
 * implementer overrides only the callbacks it needs.
 */
package com.evvenix.support.component.volley;

import com.evvenix.bean.BaseBean;

/**
 * IRequestStatusListener under the names some callers implement: onDataResponse and
 * onRequestError receive what onSuccess and onError are given.
 */
public interface RequestStatusListener extends IRequestStatusListener {

    /**
     * An implementer that overrides onSuccess itself bypasses onDataResponse, so only one of each
     * pair should be overridden.
     */
    @Override
    default void onSuccess(int requestType, BaseBean result) {
        onDataResponse(requestType, result);
    }

    @Override
    default void onError(VolleyError error, int requestType) {
        onRequestError(error, requestType);
    }

    default void onDataResponse(int requestType, BaseBean result) {
    }

    default void onRequestError(VolleyError error, int requestType) {
    }
}
