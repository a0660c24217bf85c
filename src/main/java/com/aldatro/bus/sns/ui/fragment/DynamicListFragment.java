/*
 * Builds the request parameters for one channel's posts from the fragment's arguments. Paging, the
 * cursor and the response handling are inherited from MyPublishFragment.
 */
package com.aldatro.bus.sns.ui.fragment;

import com.aldatro.bus.base.bean.TabInfoBean;
import com.aldatro.bus.sns.dao.DynamicDao;

import java.util.HashMap;

/**
 * Posts of one channel, given as the TabInfoBean argument "page_type".
 */
public class DynamicListFragment extends MyPublishFragment {

    public TabInfoBean getTabInfo() {
        // Null when the fragment was made without arguments or without "page_type".
        return getArguments() != null ? (TabInfoBean) getArguments().getSerializable("page_type") : null;
    }

    protected String getListApi() {
        return DynamicDao.DYNAMIC_LIST_API;
    }

    @Override
    protected HashMap<String, String> getListParams() {
        HashMap<String, String> params = new HashMap<>();
        // Built fresh rather than from the parent's map, so no userId is sent.
        params.put("api", getListApi());
        TabInfoBean tabInfo = getTabInfo();
        // Without a tab the request still goes out, with an empty channelId.
        params.put("channelId", tabInfo != null ? tabInfo.getId() : "");
        return params;
    }
}
