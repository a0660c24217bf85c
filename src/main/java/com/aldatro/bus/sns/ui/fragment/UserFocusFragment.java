/*
 * Lists the posts of followed users through the inherited cursor paging.
 */
package com.aldatro.bus.sns.ui.fragment;

import com.aldatro.bus.sns.dao.DynamicDao;

import java.util.HashMap;

/**
 * Posts of the users the signed-in user follows.
 */
public class UserFocusFragment extends MyPublishFragment {

    @Override
    protected HashMap<String, String> getListParams() {
        // A new map, so neither userId nor a channel is sent; loadMore still adds the cursor.
        HashMap<String, String> params = new HashMap<>();
        params.put("api", DynamicDao.FOCUS_LIST_API);
        return params;
    }
}
