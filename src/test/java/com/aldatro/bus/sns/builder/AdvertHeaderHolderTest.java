/*
 * Checks the advert header against ApiServer: one list request, three pages shown as dots on an
 * endlessly paging ViewPager, and where each advert's click leads. A bare Activity hosts the
 * holder. Its inflate listener hands the header view back through a one-element array.
 */
package com.aldatro.bus.sns.builder;

import com.aldatro.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.aldatro.TestUtil;
import com.aldatro.bus.sns.R;
import com.aldatro.bus.sns.ui.activity.DynamicDetailActivity;
import com.evvenix.report.ui.WebViewActivity;
import com.evvenix.support.lib.autoScrollViewpager.AutoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class AdvertHeaderHolderTest extends ServerTest {
    @Test
    public void adverts_pageWithDots_loopAndRouteTheirClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdvertHeaderViewWarpperView.AdvertHeaderHolder holder = new AdvertHeaderViewWarpperView.AdvertHeaderHolder(activity);
        final View[] header = new View[1];
        // The header is handed over later, so the array lets the lambda store it for the wait
        // below.
        holder.setOnInflatedListener(view -> header[0] = view);
        holder.initHeaderView();
        holder.setPlaying(false);
        holder.setPlaying(true);
        assertTrue(TestUtil.idleUntil(() -> header[0] != null));
        assertEquals(1, server.count("common.advert.list"));

        AutoScrollViewPager pager = header[0].findViewById(R.id.advert_viewpager);
        LinearLayout dots = header[0].findViewById(R.id.advert_oval_layout);
        assertEquals(3, dots.getChildCount());
        // A count of Integer.MAX_VALUE lets the pager keep paging forward, and positions map back
        // to the three adverts by remainder.
        assertEquals(Integer.MAX_VALUE, pager.getAdapter().getCount());
        pager.setCurrentItem(7);
        // Position 7 leaves remainder 1, so dot 1 takes the selected banner drawable and dot 0
        // takes the other.
        assertEquals(shadowOf(dots.getChildAt(1).findViewById(R.id.ad_item_v).getBackground()).getCreatedFromResId(),
                R.drawable.ksc_banner_a);
        assertEquals(shadowOf(dots.getChildAt(0).findViewById(R.id.ad_item_v).getBackground()).getCreatedFromResId(),
                R.drawable.ksc_banner_b);

        ((View) pager.getAdapter().instantiateItem(pager, 3)).performClick();
        // Position 3 leaves remainder 0, the first advert, which opens the dynamic detail page
        // with its content id.
        Intent content = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), content.getComponent().getClassName());
        assertEquals("1001", content.getStringExtra("content_id"));
        ((View) pager.getAdapter().instantiateItem(pager, 4)).performClick();
        // Position 4, the second advert, starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((View) pager.getAdapter().instantiateItem(pager, 5)).performClick();
        // Position 5, the third advert, opens the web page with its url extra.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://m.app.example/advert", web.getStringExtra("url"));
    }
}
