/*
 * Shows UserAlbumListFragment in a HostActivity and checks its paging and its failure handling
 * against the server. show adds the fragment synchronously, and lastCall reads the parameters of
 * the latest request. Pages hold 20 albums, and each request after the first carries the id of the
 * last album loaded. A failed first load shows a retry view, and a tap on it loads the first page
 * again.
 */
package com.aldatro.bus.sns.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aldatro.bus.sns.R;
import com.aldatro.ServerTest;
import com.aldatro.bus.sns.ui.activity.HostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UserAlbumListFragmentTest extends ServerTest {

    private static View show(UserAlbumListFragment fragment) {
        HostActivity activity = Robolectric.setupActivity(HostActivity.class);
        // commitNow runs the transaction at once, so getView is not null when it returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private static Map<String, String> lastCall() {
        return server.calls.get(server.calls.size() - 1);
    }

    @Test
    public void albumsPageByTwentyFromLastAlbumId() throws Exception {
        final RecyclerView list = (RecyclerView) show(UserAlbumListFragment.newInstance("u1")).findViewById(R.id.recycler_view);
        // The first page holds 20 albums.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("0", lastCall().get("lastAlbumId"));
        assertEquals("20", lastCall().get("pageSize"));
        assertEquals("u1", lastCall().get("userId"));
        // The id of the last album, at index 19, is the cursor for the next page.
        String lastId = ((com.aldatro.bus.sns.ui.adapter.DynamicListAdapter) list.getAdapter()).getDataItem(19).getId();

        list.scrollBy(0, 100000);
        // 20 loaded plus a second page of 20 gives 40.
        waitFor(() -> list.getAdapter().getItemCount() == 40);
        assertEquals(lastId, lastCall().get("lastAlbumId"));
    }

    @Test
    public void failureShowsTheRetryViewWhichLoadsAgain() throws Exception {
        // Makes every album list request fail until it is turned off.
        server.setFailing("sns.album.list", true);
        View view = show(UserAlbumListFragment.newInstance("u1"));
        final FrameLayout state = (FrameLayout) view.findViewById(R.id.state_container);
        waitFor(() -> state.getVisibility() == View.VISIBLE);
        View retry = state.getChildAt(0);
        assertEquals("加载失败，点击重试", ((TextView) retry.findViewById(R.id.loading_retry)).getText().toString());
        // The failure view hides try_icon.
        assertEquals(View.GONE, retry.findViewById(R.id.try_icon).getVisibility());

        server.setFailing("sns.album.list", false);
        // The retry starts from the first page again, with lastAlbumId "0".
        retry.performClick();
        final RecyclerView list = (RecyclerView) view.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(View.GONE, state.getVisibility());
        assertEquals("0", lastCall().get("lastAlbumId"));
    }
}
