/*
 * A channel list that differs from DynamicListFragment only in the api it sends; channelId and
 * paging are inherited.
 */
package com.aldatro.bus.sns.ui.fragment;

import com.aldatro.bus.sns.dao.DynamicDao;

/**
 * News of one channel (rows by the items' type: news, video, cover or post).
 */
public class NewsListFragment extends DynamicListFragment {

    @Override
    protected String getListApi() {
        return DynamicDao.NEWS_LIST_API;
    }
}
