/*
 * Decides which page a list item opens and starts it. launch checks the position against the list
 * and hands the item to open. open sends a link item that has a redirect URL to a web view with a
 * plain start. Every other item goes to the video or content detail page, started for result so
 * the list can update or drop the row when it comes back. The single shared instance holds no
 * state.
 */
package com.aldatro.bus.sns.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.aldatro.bus.sns.bean.DynamicListBean;
import com.aldatro.bus.sns.ui.activity.DynamicDetailActivity;
import com.aldatro.bus.sns.ui.activity.VideoDetailActivity;
import com.evvenix.report.ui.WebViewActivity;

import java.util.List;

/**
 * Opens the detail page of a list item: a video, a link (web page) or any other content. The
 * content pages are started for result REQUEST_DETAIL and answer with "list_position" and
 * "content_info" (null when the item is gone).
 */
public class DynamicDetailLauncher {
    public static final int REQUEST_DETAIL = 201;
    private static final int MEDIA_LINK = 3;
    private static final DynamicDetailLauncher INSTANCE = new DynamicDetailLauncher();

    public static DynamicDetailLauncher getInstance() {
        return INSTANCE;
    }

    /**
     * Opens list item position; the visible range is not needed by the detail pages.
     */
    public void launch(Activity activity, List<DynamicListBean.DataBean> list, int position, int firstVisible, int lastVisible) {
        // A null list or a position outside it opens nothing.
        if (list != null && position >= 0 && position < list.size()) {
            open(activity, list.get(position), position);
        }
    }

    public void open(Activity activity, DynamicListBean.DataBean data, int position) {
        // A link item without a redirect URL falls through to the detail pages below.
        if (data.getMedia_type() == MEDIA_LINK && !TextUtils.isEmpty(data.getRedirect_url())) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", data.getRedirect_url());
            intent.putExtra("default_title", data.getTitle());
            activity.startActivity(intent);
            // The web view is started without a result, so no list update follows it.
            return;
        }
        // isVideoBean alone picks the video page, whatever the media type.
        Intent intent = new Intent(activity, data.isVideoBean() ? VideoDetailActivity.class : DynamicDetailActivity.class);
        intent.putExtra("content_id", data.getId());
        intent.putExtra("media_type", data.getMedia_type());
        intent.putExtra("list_position", position);
        // The whole item goes along so the detail page can show it before its own load; the detail
        // page reads it back with getSerializableExtra.
        intent.putExtra("content_info", data);
        activity.startActivityForResult(intent, REQUEST_DETAIL);
    }
}
