/*
 * Fetches the advert list for a header and passes the parsed AdvertDataBean to the listener set on
 * it. requestData sends the request only while the header is playing. The parsed answer is handed
 * over only if a listener is set when it arrives, and errors end silently.
 */
package com.aldatro.bus.sns.presenter.impl;

import com.aldatro.bus.sns.presenter.HeaderLifecycleListener;
import com.evvenix.bean.AdvertDataBean;
import com.evvenix.support.component.volley.NetClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.dao.BaseDao;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the adverts of a list header and hands them to the header.
 */
public class HeaderPresenter {
    public static final String API_ADVERT_LIST = "common.advert.list";
    /**
     * Tag sent with each advert request.
     */
    private static final String TAG = "HeaderPresenter";

    private HeaderLifecycleListener listener;

    public void setListener(HeaderLifecycleListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the adverts when the header starts playing; a header that stops loads nothing.
     */
    public void requestData(boolean isPlaying) {
        if (!isPlaying) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("api", API_ADVERT_LIST);
        NetClient.requestApi(params, TAG, new Response.Listener<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(String response) {
                // The listener is read when the answer arrives, so whichever listener is set or
                // cleared by then is the one that counts.
                if (listener != null) {
                    // The parsed bean goes straight to bindData with no data check here.
                    listener.bindData(BaseDao.parseJsonObject(response, AdvertDataBean.class));
                }
            }
        }, new Response.ErrorListener() {
            // Errors are dropped, so the header keeps what it already shows.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }
}
