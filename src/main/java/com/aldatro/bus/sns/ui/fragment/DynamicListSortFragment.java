/*
 * Adds a hot sort to the channel request that DynamicListFragment builds.
 */
package com.aldatro.bus.sns.ui.fragment;

import java.util.HashMap;

/**
 * Posts of one channel, the most liked first.
 */
public class DynamicListSortFragment extends DynamicListFragment {

    @Override
    protected HashMap<String, String> getListParams() {
        // Starts from the parent's map, so api and channelId stay and only the sort key is added.
        HashMap<String, String> params = super.getListParams();
        params.put("sort", "hot");
        return params;
    }
}
