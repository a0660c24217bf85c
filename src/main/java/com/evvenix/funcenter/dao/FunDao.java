/*
 * Declares the fun center's requests. Status and result listeners are registered first, then each
 * get call fires its request. onDestroy ends the requests for a tag.
 */
package com.evvenix.funcenter.dao;

import com.evvenix.funcenter.bean.FunItemBean;
import com.evvenix.support.component.volley.IOtherRequestListener;
import com.evvenix.support.component.volley.IRequestStatusListener;

/**
 * The fun center's requests: sections go to the request listener, the third-party token to the
 * status listener.
 */
public interface FunDao {
    /**
     * Receives the third-party token result.
     */
    void setListener(IRequestStatusListener listener);

    /**
     * Add rather than set: more than one section listener can be registered.
     */
    void addRequestListener(IOtherRequestListener<FunItemBean> requestListener);

    /** -1 continues from the current page. */
    void getBookData(int pageNum);

    /** The next page of the live section. */
    void getLiveData();

    /** The first page of the live section. */
    void getFirstLiveData();

    void getThirdToken();

    /**
     * HJDetailPresenter passes an empty string.
     */
    void onDestroy(String tag);
}
