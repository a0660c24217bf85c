/*
 * Drives SearchActivity end to end against the server from ServerTest. search types a keyword and
 * taps the button, and lastCall reads the parameters of the most recent request. returnFromDetail
 * runs a real detail page from the intent the list started and hands its result back to the search
 * page. The first test covers paging by lastMixtureId, a row that plays its video and opens a
 * detail page for a result, replacement or removal of a row from that result, and loading the next
 * page. The second covers a blank keyword and a search with no results.
 */
package com.aldatro.bus.sns.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aldatro.bus.sns.R;
import com.aldatro.ServerTest;
import com.aldatro.bus.sns.bean.DynamicListBean;
import com.aldatro.bus.sns.helper.DynamicDetailLauncher;
import com.aldatro.bus.sns.ui.adapter.DynamicListAdapter;
import com.aldatro.bus.sns.ui.view.DynamicMediaView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends ServerTest {

    /**
     * The search request is asynchronous, so callers must wait for its effect.
     */
    private static SearchActivity search(String keyword) {
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        ((EditText) activity.findViewById(R.id.search_edit)).setText(keyword);
        activity.findViewById(R.id.search_button).performClick();
        return activity;
    }

    private static Map<String, String> lastCall() {
        // Only meaningful after a wait for the request the caller expects; otherwise it may return
        // an earlier call.
        return server.calls.get(server.calls.size() - 1);
    }

    /** Runs a detail page from its intent until it closes; its result goes back to the list. */
    private static void returnFromDetail(SearchActivity activity, Intent request, Intent detailIntent) throws Exception {
        // Taken before the detail page starts, so the wait below can tell the detail page's own
        // request apart from earlier ones.
        int calls = server.count("sns.dynamic.detail");
        final Activity detail = Robolectric.buildActivity(VideoDetailActivity.class, detailIntent).setup().get();
        waitFor(() -> server.count("sns.dynamic.detail") > calls);
        // the answer is on its way back
        long end = System.currentTimeMillis() + 1000;
        // The time bound keeps the wait from hanging when the detail page does not finish by
        // itself within a second.
        waitFor(() -> detail.isFinishing() || System.currentTimeMillis() > end);
        // Called in every case, so the result code and intent are final before they are read.
        detail.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Delivers the result as the system would through onActivityResult for this request.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
    }

    @Test
    public void keywordShowsResultsPagesByLastMixtureIdAndDetailResultsUpdateTheList() throws Exception {
        SearchActivity activity = search("视频");
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The first page holds ten items.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // The first page starts from lastMixtureId "0".
        assertEquals("0", lastCall().get("lastMixtureId"));
        assertEquals("视频", lastCall().get("keywords"));
        final DynamicListAdapter adapter = (DynamicListAdapter) list.getAdapter();
        assertEquals(View.GONE, activity.findViewById(R.id.state_container).getVisibility());
        // The last item's id is kept, because the request for the next page has to carry it.
        String lastId = adapter.getDataItem(9).getId();

        // a tap on a video post plays it and opens its detail page for a result
        View row = list.getLayoutManager().findViewByPosition(1);
        // Row 1 is a video post, so a tap plays it as well as opening its detail page.
        row.performClick();
        assertTrue(((DynamicMediaView) row.findViewById(R.id.mediaview)).getVideoPlayer().isPlaying());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DynamicDetailLauncher.REQUEST_DETAIL, started.requestCode);
        assertEquals(1, started.intent.getIntExtra("list_position", -1));
        DynamicListBean.DataBean before = adapter.getDataItem(1);
        // The same intent serves as request and detail intent, so the detail page loads the same
        // post it was opened for.
        returnFromDetail(activity, started.intent, started.intent);
        // The row holds a new object with the same id, which shows the list took the bean from the
        // detail result.
        assertNotSame(before, adapter.getDataItem(1));
        assertEquals(before.getId(), adapter.getDataItem(1).getId());
        assertEquals(10, adapter.getItemCount());
        // a post gone from the server (603) is removed
        Intent gone = new Intent(started.intent).putExtra("content_info", new Gson().fromJson("{id:'1'}", DynamicListBean.DataBean.class));
        returnFromDetail(activity, started.intent, gone);
        assertEquals(activity.getString(R.string.dynamic_not_exist), ShadowToast.getTextOfLatestToast());
        // The removal leaves 10 - 1 = 9 rows.
        assertEquals(9, adapter.getItemCount());

        // the end of the list asks for the page after the last item
        list.scrollBy(0, 100000);
        // The 9 remaining rows plus a page of 10 give 19.
        waitFor(() -> adapter.getItemCount() == 19);
        assertEquals(lastId, lastCall().get("lastMixtureId"));
        assertEquals("视频", lastCall().get("keywords"));
    }

    @Test
    public void emptyKeywordSendsNothingAndNoResultShowsTheEmptyView() throws Exception {
        // Counted first so the next check proves that a blank keyword sent no search.
        int searches = server.count("sns.search.mixture");
        // A keyword of spaces only is treated as empty.
        SearchActivity activity = search("  ");
        assertEquals(activity.getString(R.string.search_keyword_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(searches, server.count("sns.search.mixture"));

        activity = search("没有这个词");
        final FrameLayout state = (FrameLayout) activity.findViewById(R.id.state_container);
        // The empty result arrives asynchronously, so the wait is needed before the empty view
        // shows.
        waitFor(() -> state.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.data_empty_hint_5), ((TextView) state.getChildAt(0)).getText().toString());
    }
}
