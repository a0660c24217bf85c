package com.evvenix.support.component.volley;

import com.evvenix.bean.BaseBean;

/**
 * Status of a DAO request; requestType tells the caller's requests apart.
 */
public interface IRequestStatusListener {
    void onStart(int requestType);

    void onSuccess(int requestType, BaseBean result);

    void onError(VolleyError error, int requestType);
}
