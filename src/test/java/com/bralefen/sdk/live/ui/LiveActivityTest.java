/*
 * Covers what happens when the broadcaster presses back on a live screen. A close dialog opens,
 * and confirming it starts the finish screen and finishes the live activity. setUp initialises
 * SDKCore and makes a known AuthorBean the current user, so the finish intent can be checked to
 * carry that same object. The plain and glass variants differ in the dialog's cancel button and in
 * which finish screen they open.
 */
package com.bralefen.sdk.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.imchat.push.PushManager;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.live.R;
import com.bralefen.sdk.live.account.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    /**
     * Kept as a field so the test can check, by identity, that the finish screen receives this
     * user object.
     */
    private final AuthorBean author = new AuthorBean();

    @Before
    public void setUp() {
        SDKCore.getInstance().init(RuntimeEnvironment.getApplication());
        author.nickname = "主播";
        AccountManager.setUser(author);
    }

    private static boolean back(android.app.Activity activity) {
        // Only the key-down event is sent. The returned value says whether the activity consumed
        // it, which the tests expect to be true for back.
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backShowsCloseDialogAndOkOpensFinishScreen() {
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, new Intent()).setup().get();
        ChatBean bean = new ChatBean();
        bean.memberCount = 12;
        // A push on channel 1 with memberCount 12 is later reported as the watch count. The looper
        // is idled so the main-thread push is handled before back is pressed.
        PushManager.getInstance().sendPushOnMainThread(1, bean);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(back(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The plain live screen shows a cancel button next to ok.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.hj_ui_dialog_cancel).getVisibility());
        dialog.findViewById(R.id.hj_ui_dialog_ok).performClick();
        // Idling runs whatever the ok click posted, so the started activity and the finishing
        // state are in place before they are checked.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveFinishAuchorActivity.class.getName(), next.getComponent().getClassName());
        FocusInfo info = next.getParcelableExtra("info");
        assertSame(author, info.author);
        // 12 is the memberCount from the earlier push. Income is present as 0 rather than absent,
        // since a missing extra would read as -1.
        assertEquals(12, info.feed.watches);
        assertEquals(0L, next.getLongExtra("income", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void glassDialogHasNoCancelAndOpensGlassFinishScreen() {
        // HDGlassLiveActivity is built but held as its GlassLiveActivity type. Its dialog hides
        // the cancel button, so the back key is what dismisses it here.
        GlassLiveActivity activity = Robolectric.buildActivity(HDGlassLiveActivity.class, new Intent()).setup().get();
        assertTrue(back(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.hj_ui_dialog_cancel).getVisibility());
        // back on the dialog only closes it
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        // Dismissing the dialog leaves the live activity running.
        assertFalse(activity.isFinishing());

        // A second back reopens the dialog, and getLatestDialog returns that new one.
        back(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.hj_ui_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The glass variant leads to the glass finish screen rather than LiveFinishAuchorActivity.
        assertEquals(LiveFinishAuthorGlassmodeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
