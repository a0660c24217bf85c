/*
 * Starts MainActivity and checks the home screen that the server's channel list builds. Four tabs
 * come back, and each page is the fragment type for its channel. Each list page requests its own
 * channel, the search button opens SearchActivity, and a like made on a detail page reaches the
 * list row through the activity result that passes through MainActivity. The server's call log is
 * read as parameter maps.
 */
package com.aldatro.bus.sns.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.aldatro.activity.MainActivity;
import com.aldatro.bus.sns.R;
import com.aldatro.ServerTest;
import com.aldatro.bus.sns.ui.activity.DynamicDetailActivity;
import com.aldatro.bus.sns.ui.activity.SearchActivity;
import com.aldatro.bus.sns.ui.adapter.DynamicListAdapter;
import com.evvenix.base.AppManager;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentNewTest extends ServerTest {

    @Test
    public void homeShowsOneTabPerChannelWithThePageOfItsTypeSearchAndDetailResults() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // The tabs come from the server, so the pager stays empty until its answer arrives.
        waitFor(() -> pager.getAdapter().getCount() == 4);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabOnTop);
        assertEquals(4, tabs.getTabCount());
        PagerAdapter adapter = pager.getAdapter();
        String[] names = {"推荐", "社区", "视频", "活动"};
        // Pages 0 and 2 share a fragment class, which is why the channel ids are checked
        // separately below.
        Class<?>[] types = {NewsListFragment.class, DynamicListSortFragment.class, NewsListFragment.class, HomeWebFragment.class};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], adapter.getPageTitle(i));
            // Returns the fragment the pager holds for position i.
            Fragment page = (Fragment) adapter.instantiateItem(pager, i);
            assertEquals(types[i], page.getClass());
        }
        // each list page loads its own channel
        waitFor(() -> server.count("sns.news.list") == 2 && server.count("sns.dynamic.list") == 1);
        Set<String> loaded = new HashSet<>();
        for (Map<String, String> call : server.calls) {
            // A parameter that was not sent comes out as "null", because concatenation turns a
            // null reference into that text.
            loaded.add(call.get("api") + " " + call.get("channelId") + " " + call.get("sort"));
        }
        assertTrue(loaded.containsAll(Arrays.asList("sns.news.list 1 null", "sns.news.list 3 null", "sns.dynamic.list 2 hot")));

        activity.findViewById(R.id.search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening search leaves the home tab selected.
        assertTrue(activity.findViewById(R.id.tab_home).isSelected());

        // a like on the detail page of a row reaches that row through MainActivity and Home
        RecyclerView list = (RecyclerView) ((Fragment) adapter.instantiateItem(pager, 0)).getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        DynamicListAdapter rows = (DynamicListAdapter) list.getAdapter();
        int likes = rows.getDataItem(0).getLike_count();
        list.getLayoutManager().findViewByPosition(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // A logged-in user is needed before the detail page is built, so that the like is sent.
        AppManager.getInstance().getUserManager().login("42", "tok", "小明");
        Activity detail = Robolectric.buildActivity(DynamicDetailActivity.class, started.intent).setup().get();
        detail.findViewById(R.id.dynamic_bottom_good).performClick();
        // The like is sent as one "sns.user.action" call.
        waitFor(() -> server.count("sns.user.action") == 1);
        detail.finish();
        // The result goes to MainActivity, which passes it on to the home page and its list.
        shadowOf(activity).receiveResult(started.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // The row now counts one like more than before.
        assertEquals(likes + 1, rows.getDataItem(0).getLike_count());
    }
}
