/*
 * Checks the broadcaster's end-of-live summary screens, which read a FocusInfo from the "info"
 * extra and a long from "income" and fill the summary text views. setUp makes a user with a known
 * nickname current, because the username view shows that user rather than the author inside
 * FocusInfo. Both the glass and the plain screen classes are exercised.
 */
package com.bralefen.sdk.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjdata.bean.FeedBean;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.live.R;
import com.bralefen.sdk.live.account.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveFinishAuchorActivityTest {

    @Before
    public void setUp() {
        SDKCore.getInstance().init(RuntimeEnvironment.getApplication());
        AuthorBean me = new AuthorBean();
        me.nickname = "小明";
        AccountManager.setUser(me);
    }

    /**
     * Fails with ClassCastException if the id is not a TextView, and with NullPointerException if
     * the layout lacks the view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSummaryFromTheIntent() {
        FocusInfo info = new FocusInfo();
        // The author here is empty, so the nickname shown must come from AccountManager instead.
        info.author = new AuthorBean();
        info.feed = new FeedBean();
        // 3725 seconds is 1 hour, 2 minutes and 5 seconds, shown as "01:02:05" with each part
        // padded to two digits.
        info.feed.duration = 3725;
        info.feed.watches = 120;
        info.feed.praises = 45;
        Intent intent = new Intent().putExtra("info", info).putExtra("income", 88L);
        Activity activity = Robolectric.buildActivity(LiveFinishAuthorGlassmodeActivity.class, intent).setup().get();
        assertEquals("01:02:05", text(activity, R.id.finish_text_duration));
        // Income 88 shows as "88", and watches and praises likewise show as plain numbers.
        assertEquals("88", text(activity, R.id.finish_text_pepper_bean));
        assertEquals("120", text(activity, R.id.finish_text_people));
        assertEquals("45", text(activity, R.id.finish_text_praise));
        assertEquals("小明", text(activity, R.id.finish_text_username));
        // Tapping close finishes the screen.
        activity.findViewById(R.id.finish_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noFeedShowsDefaultTimeAndNoInfoFinishes() {
        // A FocusInfo without a feed still opens the screen. Duration falls back to the default
        // time string, and income shows "0" because no income extra is given.
        Intent intent = new Intent().putExtra("info", new FocusInfo());
        Activity activity = Robolectric.buildActivity(LiveFinishAuchorActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.hj_ui_live_live_time_default), text(activity, R.id.finish_text_duration));
        assertEquals("0", text(activity, R.id.finish_text_pepper_bean));

        // Only create is run, because with no "info" extra the activity already finishes itself
        // during creation.
        Activity empty = Robolectric.buildActivity(LiveFinishAuchorActivity.class, new Intent()).create().get();
        assertTrue(empty.isFinishing());
    }
}
