/*
 * Search results list built on the published-posts list. It loads pages of posts that match a
 * keyword, starting from the lastMixtureId cursor. search stores the keyword so that later
 * load-more calls repeat it, and resetCursor rewinds the cursor to "0" before a new search.
 */
package com.aldatro.bus.sns.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evvenix.base.ThemeUtils;
import com.evvenix.utils.EmptyViewUtils;
import com.aldatro.bus.base.ApiConstants;
import com.aldatro.bus.sns.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;

public class SearchFragment extends MyPublishFragment {
    protected String classTag = SearchFragment.class.getSimpleName();
    private String keyword = "";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setMode(PtrFrameLayout.Mode.LOAD_MORE);
        setEmptyView(EmptyViewUtils.createEmptyView(getActivity(), R.drawable.empty_icon_3, getString(R.string.data_empty_hint_5)));
        int color = ThemeUtils.resolveColor(getContext(), R.attr.listBackgroundColor);
        recyclerView.setBackgroundColor(color);
    }

    @Override
    protected void loadMore(boolean loadMoreOnly) {
        // With no keyword yet there is nothing to search, so paging does nothing.
        if (!TextUtils.isEmpty(keyword)) {
            search(keyword);
        }
    }

    public void search(String keyword) {
        this.keyword = keyword;
        HashMap<String, String> params = new HashMap<>();
        params.put("lastMixtureId", lastMixtureId);
        params.put("keywords", keyword);
        params.put("api", ApiConstants.API);
        // Request code 100 marks the response as a page of posts for the response handler.
        dynamicDao.searchNewList(params, 100, classTag);
    }

    public void resetCursor() {
        lastMixtureId = "0";
    }
}
