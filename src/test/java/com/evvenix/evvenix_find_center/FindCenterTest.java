/*
 * Exercises the find centre module under Robolectric against the fake server from ServerTest. It
 * covers the find tab of MainActivity, its section list with the banner on top, the detail screen
 * with one tab per section, link routing in JumpHelper and the looping banner adapter. Requests
 * answer asynchronously, so checks use waitFor until the views reach a state instead of idling
 * once. The after hook makes the list API succeed and reinstalls the default find responses,
 * because tests replace a handler or make the API fail and the server would otherwise carry that
 * into the next test.
 */
package com.evvenix.evvenix_find_center;

import com.aldatro.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aldatro.activity.MainActivity;
import com.aldatro.bus.base.ApiConstants;
import com.evvenix.base.AppManager;
import com.evvenix.base.PageRouter;
import com.evvenix.evvenix_find_center.data.bean.BannerBean;
import com.evvenix.evvenix_find_center.data.bean.FindBannerBean;
import com.evvenix.evvenix_find_center.data.bean.FindBean;
import com.evvenix.evvenix_find_center.ui.FindCenterFragment;
import com.evvenix.evvenix_find_center.ui.FindDetailActivity;
import com.evvenix.evvenix_find_center.ui.adapter.FindBannerAdapter;
import com.evvenix.evvenix_find_center.ui.adapter.JumpHelper;
import com.evvenix.report.ui.WebViewActivity;
import com.evvenix.support.lib.autoScrollViewpager.AutoScrollViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import apiserver.FindApis;
import me.drakeet.multitype.MultiTypeAdapter;

@RunWith(RobolectricTestRunner.class)
public class FindCenterTest extends ServerTest {
    @After
    public void reset() {
        // Clears the failing flag set by the retry test before the default handlers are put back.
        server.setFailing(ApiConstants.FIND_LIST_API, false);
        FindApis.install(server);
    }

    private static MainActivity openFindTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab is opened by clicking it. The main looper is then idled so the fragment is
        // attached and its first load started before the caller looks for views.
        activity.findViewById(com.aldatro.R.id.tab_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<?> items(RecyclerView list) {
        // Assumes the list uses a MultiTypeAdapter; with any other adapter the cast fails.
        return ((MultiTypeAdapter) list.getAdapter()).getItems();
    }

    private static List<String> names(List<?> items) {
        List<String> names = new java.util.ArrayList<>();
        for (Object item : items) {
            // Everything that is not a FindBean is labelled banner. A section with an empty or
            // missing name therefore shows as an empty string or null.
            names.add(item instanceof FindBean ? ((FindBean) item).getName() : "banner");
        }
        return names;
    }

    private static List<FindBean> beans(String json) {
        // The anonymous TypeToken subclass keeps the List<FindBean> element type, which Gson needs
        // to build FindBean items.
        return new Gson().fromJson(json, new TypeToken<List<FindBean>>() {
        }.getType());
    }

    @Test
    public void findTabShowsBannerAndSectionsMoreOpensDetailSecondOpenShowsCacheFirst() throws Exception {
        MainActivity activity = openFindTab();
        final RecyclerView list = activity.findViewById(R.id.find_list);
        // Five rows are expected: the banner plus the four sections of the default response.
        waitFor(() -> items(list).size() == 5);
        // The fourth section's name is empty, yet it stays in the list.
        assertEquals("[banner, 热门推荐, 精选专题, , 实用工具]", names(items(list)).toString());
        // The first section carries 8 tools in this list, while the detail screen shows 10 tiles
        // for it.
        assertEquals(8, ((FindBean) items(list).get(1)).getTools().size());
        assertEquals(View.GONE, activity.findViewById(R.id.loadView).getVisibility());
        // Waits until the first rows are laid out so their view holders exist.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        AutoScrollViewPager pager = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.advert_viewpager);
        // The banner pager loops, so its adapter reports Integer.MAX_VALUE pages, while the
        // indicator layout holds two children.
        assertEquals(Integer.MAX_VALUE, pager.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.advert_oval_layout)).getChildCount());
        // The more button of the first section opens FindDetailActivity.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_normal_more).performClick();
        assertEquals(FindDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Clicking the first banner page opens WebViewActivity with that banner's address in the
        // url extra.
        pager.getChildAt(0).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://m.app.example/find/event", web.getStringExtra("url"));

        // Second open: the cached list shows at once, then the fresh one replaces it under the banner.
        final CountDownLatch answer = new CountDownLatch(1);
        // This handler blocks the request until the latch is counted down. That holds the fresh
        // answer back so the cached list can be seen on its own.
        server.on(ApiConstants.FIND_LIST_API, params -> {
            try {
                // The wait is capped at five seconds so a failed test cannot hang here. An
                // interrupt just lets the answer go early.
                answer.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            return beans("[{\"name\":\"新分区\",\"type\":14,\"tools\":[{\"name\":\"a\"}]}]");
        });
        activity = openFindTab();
        final RecyclerView reopenedList = activity.findViewById(R.id.find_list);
        // Read right after opening while the request is still held, so the sections of the first
        // load can only have come from cache.
        List<String> shown = names(items(reopenedList));
        // Only the sections are compared here, so the first banner label is removed.
        shown.remove("banner");
        assertEquals("[热门推荐, 精选专题, , 实用工具]", shown.toString());
        // Releasing the latch lets the fresh single section arrive. It replaces the cached
        // sections, and the banner stays first.
        answer.countDown();
        waitFor(() -> names(items(reopenedList)).toString().equals("[banner, 新分区]"));
    }

    @Test
    public void failedFirstLoadShowsRetryAndTapReloads() throws Exception {
        // With the list API failing, the first load has nothing to show and ends on the retry
        // view.
        server.setFailing(ApiConstants.FIND_LIST_API, true);
        MainActivity activity = openFindTab();
        final View retry = activity.findViewById(R.id.retryView);
        final View load = activity.findViewById(R.id.loadView);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, load.getVisibility());
        assertEquals("网络不给力，点击屏幕重新加载", ((TextView) activity.findViewById(R.id.loading_retry)).getText().toString());

        server.setFailing(ApiConstants.FIND_LIST_API, false);
        // The click switches to the loading view before the new request answers, so these checks
        // need no wait.
        retry.performClick();
        assertEquals(View.VISIBLE, load.getVisibility());
        assertEquals(View.GONE, retry.getVisibility());
        final RecyclerView list = activity.findViewById(R.id.find_list);
        // Success hides the loading view again and fills the list.
        waitFor(() -> load.getVisibility() == View.GONE && names(items(list)).contains("实用工具"));
    }

    @Test
    public void showUIDropsEmptySectionsAndKeepsTheBannerOnTop() throws Exception {
        MainActivity activity = openFindTab();
        final RecyclerView list = activity.findViewById(R.id.find_list);
        waitFor(() -> items(list).size() == 5);
        // The fragment is looked up among MainActivity's fragments. If none matched, the showUI
        // call below would fail with a NullPointerException.
        FindCenterFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindCenterFragment) {
                fragment = (FindCenterFragment) f;
            }
        }
        // A section is dropped when it has neither a name nor tools, so the first and third
        // entries go. The nameless entry that has a tool stays and shows as null.
        fragment.showUI(beans("[{\"name\":\"\"},{\"name\":\"A\"},{\"tools\":[]},{\"tools\":[{}]},{\"name\":\"B\"}]"));
        // showUI puts the banner row back at the top even though its input holds none.
        assertTrue(items(list).get(0) instanceof FindBannerBean);
        assertEquals("[banner, A, null, B]", names(items(list)).toString());

        // a row that showed an empty section shows the next section bound to it
        MultiTypeAdapter adapter = (MultiTypeAdapter) list.getAdapter();
        adapter.setItems(beans("[{\"name\":\"\",\"tools\":[]},{\"name\":\"A\"}]"));
        // A single holder is created and bound by hand to check how one row is reused.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        // An empty section is still bound, but its row is hidden.
        assertEquals(View.GONE, row.itemView.getVisibility());
        adapter.bindViewHolder(row, 1);
        // Binding the next section to the same holder must make the row visible again, or a reused
        // row would stay hidden.
        assertEquals(View.VISIBLE, row.itemView.getVisibility());
    }

    @Test
    public void detailShowsOneTabPerSectionWithItsTiles() throws Exception {
        FindDetailActivity activity = Robolectric.buildActivity(FindDetailActivity.class).setup().get();
        final TabLayout tabs = activity.findViewById(R.id.tabOnTop);
        // One tab per section of the default detail response, three here.
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        String[] titles = {"热门推荐", "精选专题", "实用工具"};
        // The tile counts each page's grid should hold, in tab order.
        int[] tiles = {10, 2, 3};
        // Pages are taken from the fragment manager in the same order as the tabs.
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        for (int i = 0; i < 3; i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            assertEquals(titles[i], ((TextView) tab.findViewById(R.id.tab_name)).getText().toString());
            RecyclerView grid = pages.get(i).getView().findViewById(R.id.find_detail_list);
            assertEquals(tiles[i], grid.getAdapter().getItemCount());
        }
        // Selecting a tab moves the pager to the same index and shows the indicator line only on
        // the selected tab.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, tabs.getTabAt(2).getCustomView().findViewById(R.id.indicator_line).getVisibility());
        assertEquals(View.GONE, tabs.getTabAt(0).getCustomView().findViewById(R.id.indicator_line).getVisibility());
    }

    @Test
    public void jumpHelperRoutesByLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageRouter router = AppManager.getInstance().getPageRouter();
        // The pages registered for ids 0 and 10 are saved and restored in finally, because the
        // router belongs to the AppManager singleton that other tests share.
        Class<? extends Activity> detail = router.getModulePage(0);
        Class<? extends Activity> album = router.getModulePage(10);
        router.registerModulePage(0, FindDetailActivity.class);
        router.registerModulePage(10, WebViewActivity.class);
        try {
            // An inner web link opens WebViewActivity with the url parameter decoded.
            new JumpHelper(activity, "web://inner?url=http%3A%2F%2Fm.app.example%2Fa").jump();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("http://m.app.example/a", intent.getStringExtra("url"));

            // An outer web link opens a chooser wrapping an ACTION_VIEW intent for the url.
            new JumpHelper(activity, "web://outer?url=http://m.app.example/b").jump();
            intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
            Intent view = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("http://m.app.example/b", view.getDataString());

            // dynamicDetail opens the page registered under id 0. The id goes in as the content_id
            // string and the type is parsed into an int content_type.
            new JumpHelper(activity, "native://dynamicDetail?id=12&type=3").jump();
            intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(FindDetailActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("12", intent.getStringExtra("content_id"));
            assertEquals(3, intent.getIntExtra("content_type", -1));

            // A type that does not parse still opens the page, but without content_type.
            new JumpHelper(activity, "native://dynamicDetail?id=12&type=x").jump();
            assertFalse(shadowOf(activity).getNextStartedActivity().hasExtra("content_type"));

            // albumDetail opens the page registered under id 10, with the id as content_id.
            new JumpHelper(activity, "native://albumDetail?id=7").jump();
            intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("7", intent.getStringExtra("content_id"));

            // A missing parameter or an unknown link opens nothing.
            new JumpHelper(activity, "web://inner?title=a").jump();
            // Without a type, dynamicDetail starts nothing at all, unlike a type that fails to
            // parse.
            new JumpHelper(activity, "native://dynamicDetail?id=12").jump();
            // A plain http link has neither the web nor the native scheme.
            new JumpHelper(activity, "http://m.app.example/c").jump();
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            router.registerModulePage(0, detail);
            router.registerModulePage(10, album);
        }
    }

    @Test
    public void bannerAdapterMapsLoopPagesOntoTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<BannerBean> banners = new Gson().fromJson("[{\"source_url\":\"a\"},{\"source_url\":\"b\"},{\"source_url\":\"c\"}]",
                new TypeToken<List<BannerBean>>() {
                }.getType());
        FindBannerAdapter adapter = new FindBannerAdapter(activity, banners);
        final Object[] clicked = new Object[2];
        adapter.setBannerClickListener((position, bean) -> {
            clicked[0] = position;
            clicked[1] = bean.getSource_url();
        });
        // Without looping, the count is the real number of banners.
        assertEquals(3, adapter.getCount());
        adapter.setInfiniteLoop(true);
        // Looping reports Integer.MAX_VALUE pages, while getSize still gives the real three.
        assertEquals(Integer.MAX_VALUE, adapter.getCount());
        assertEquals(3, adapter.getSize());
        FrameLayout container = new FrameLayout(activity);
        // Page 7 maps to 7 mod 3 = 1, so the click reports position 1 and banner b.
        View page = adapter.getView(7, null, container);
        page.performClick();
        assertEquals(1, clicked[0]);
        assertEquals("b", clicked[1]);
        // A recycled view is bound to its new page.
        assertEquals(page, adapter.getView(9, page, container));
        page.performClick();
        assertEquals(0, clicked[0]);
        assertEquals("a", clicked[1]);
    }
}
