/*
 * Checks the live grid screen against the shared test server: once the g_lytx_pz config has
 * arrived it builds HJDetailActivity and follows its RecyclerView through four steps. It sees a
 * first page of 18 items, a second page appended on scrolling to the end, and a pull-to-refresh
 * that goes back to one page. A tap on an item must then start LivePlayActivity with that item's
 * extras. Every wait goes through the await helper of FunCenterComponentFragmentTest and is
 * followed by its own assertion.
 */
package com.evvenix.funcenter.ui.activity;

import com.aldatro.ServerTest;

import static com.evvenix.funcenter.ui.component.FunCenterComponentFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.aldatro.R;
import com.aldatro.bus.base.ConfigManager;
import com.bralefen.sdk.shell.LivePlayActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class HJDetailActivityTest extends ServerTest {
    @Test
    public void titledGridRefreshesLoadsMoreAndTapWatchesTheLive() throws Exception {
        await(() -> ConfigManager.getInstance().getConfig("g_lytx_pz").length() > 0);
        HJDetailActivity activity = Robolectric.buildActivity(HJDetailActivity.class).setup().get();
        assertEquals("精彩直播", activity.getTitle().toString());
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        await(() -> grid.getAdapter().getItemCount() == 18);
        // await drops the boolean that TestUtil.idleUntil returns, and NetClientTest shows that
        // boolean can be false, so if the count never reaches 18 it is this assertion that fails.
        assertEquals(18, grid.getAdapter().getItemCount());

        // Reaching the end loads the next page.
        grid.scrollBy(0, 100000);
        // 36 is two pages of 18: the second page is appended to the first, not put in its place.
        await(() -> grid.getAdapter().getItemCount() == 36);
        assertEquals(36, grid.getAdapter().getItemCount());

        // A refresh starts again from the first page.
        ((PtrFrameLayout) activity.findViewById(R.id.ptr_frame)).autoRefresh();
        // Back to 18 shows the refresh replaced both pages instead of appending a third.
        await(() -> grid.getAdapter().getItemCount() == 18);
        assertEquals(18, grid.getAdapter().getItemCount());

        // The list may still sit at its end after the refresh, and
        // findViewHolderForAdapterPosition gives null for rows not laid out, so the grid goes back
        // to the top and the test waits until row 1 is bound before clicking it.
        grid.scrollToPosition(0);
        await(() -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LivePlayActivity.class.getName(), intent.getComponent().getClassName());
        // Row 1 is expected to be the server's item with liveId L2.
        assertEquals("L2", intent.getStringExtra("liveId"));
        assertEquals("sn-L2", intent.getStringExtra("sn"));
        assertEquals("live", intent.getStringExtra("channel"));
    }
}
