/*
 * Pages a list of albums with a cursor that the request side and the response side share.
 * lastAlbumId holds the id of the last album received. albumLoading blocks a second album request
 * while one is out, and both the response path and the error path clear it. Only a non-empty
 * DynamicListBean moves the cursor.
 */
package com.aldatro.bus.sns.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.aldatro.bus.sns.bean.DynamicListBean;
import com.aldatro.bus.sns.dao.DynamicDao;
import com.evvenix.bean.BaseBean;
import com.evvenix.support.component.volley.VolleyError;

import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Base of the album lists: subclasses send albumDao.getAlbumList from loadMore while no album
 * request runs (albumLoading); pages go on after lastAlbumId ("0" first, replacing the list).
 */
public class AlbumListFragment extends PersonBaseFragment {
    protected DynamicDao albumDao;
    protected String lastAlbumId = "0";
    protected boolean albumLoading;
    /** The kind of albums listed, "2" for videos. */
    protected String albumType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the base class's dao, so album requests go through the same dao and the same
        // callbacks as the other lists.
        albumDao = dynamicDao;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the pull-up gesture is turned on for these lists.
        setMode(PtrFrameLayout.Mode.LOAD_MORE);
    }

    @Override
    protected boolean isRefreshing() {
        // Stays true until a non-empty page arrives; an empty first page leaves the cursor at "0",
        // so the next answer still counts as a refresh.
        return "0".equals(lastAlbumId);
    }

    @Override
    public void onDataResponse(int method, BaseBean resultData) {
        // Cleared before the base class handles the answer, so the flag is already free during
        // that handling.
        albumLoading = false;
        super.onDataResponse(method, resultData);
        if (resultData instanceof DynamicListBean) {
            List<DynamicListBean.DataBean> list = ((DynamicListBean) resultData).getData();
            if (list != null && !list.isEmpty()) {
                // Any DynamicListBean moves the cursor, whatever the method; with items "12", "9",
                // "5" the next page starts after "5".
                lastAlbumId = list.get(list.size() - 1).getId();
            }
        }
    }

    @Override
    public void onRequestError(VolleyError volleyError, int method) {
        albumLoading = false;
        super.onRequestError(volleyError, method);
    }
}
