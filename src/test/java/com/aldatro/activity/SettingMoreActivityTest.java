/*
 * Robolectric checks of SettingMoreActivity against ApiServer: the cache size display and
 * clearing, logout through a confirm dialog, and the throttled version check. The test instance
 * subscribes to EventBus only around the logout clicks. It keeps the last LoginEvent in a field,
 * which the assertions read after unsubscribing.
 */
package com.aldatro.activity;

import com.aldatro.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.aldatro.R;
import com.aldatro.TestUtil;
import com.aldatro.bus.base.event.LoginEvent;
import com.evvenix.AppConfig;
import com.evvenix.base.AppManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import apiserver.SettingsApis;

@RunWith(RobolectricTestRunner.class)
public class SettingMoreActivityTest extends ServerTest {
    /**
     * Written by the EventBus subscriber. It stays null unless a LoginEvent is posted while this
     * instance is registered.
     */
    private LoginEvent event;

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        this.event = event;
    }

    /**
     * Creates any missing parent folders and fills the file with the given number of zero bytes,
     * so only its size matters.
     */
    private static File write(String folder, String name, int bytes) throws IOException {
        File file = new File(folder, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void clearCacheEmptiesTheCacheFoldersAndShowsZero() throws Exception {
        // 1024 + 512 + 256 + 256 KiB make 2048 KiB, which the page shows as "2.0M". So all four
        // folders count toward the size, including the root folder and the database file.
        File data = write(AppConfig.CACHE_PATH, "list", 1024 * 1024);
        File image = write(AppConfig.IMAGE_CACHE_PATH, "img", 512 * 1024);
        File kept = write(AppConfig.ROOT_PATH, "kept", 256 * 1024);
        File netCache = write(AppConfig.DATABASE_PATH, "netcache.db", 256 * 1024);
        SettingMoreActivity activity = Robolectric.buildActivity(SettingMoreActivity.class).setup().get();
        TextView size = (TextView) activity.findViewById(R.id.setting_cache_size);
        assertEquals("2.0M", size.getText().toString());

        activity.findViewById(R.id.clear_layout).performClick();
        // The label reads zero at once, while the files disappear later, hence the wait below.
        assertEquals("0M", size.getText().toString());
        assertEquals("清理完毕", ShadowToast.getTextOfLatestToast());
        assertTrue(TestUtil.idleUntil(() -> !data.exists() && !image.exists() && !kept.exists() && !netCache.exists()));

        // A second tap within a second is ignored; after that the clean folders are reported.
        activity.findViewById(R.id.clear_layout).performClick();
        assertEquals("清理完毕", ShadowToast.getTextOfLatestToast());
        // Just over the one-second window, so the next tap is handled.
        Thread.sleep(1001);
        activity.findViewById(R.id.clear_layout).performClick();
        assertEquals("已经干干净净了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutAfterConfirmingPostsLoggedOutEventAndFinishes() {
        Context context = RuntimeEnvironment.getApplication();
        // Sets up each piece of state that logout must undo: a logged-in user, a bound push alias
        // and a stored share login.
        AppManager.getInstance().getUserManager().login("42", "token", "小明");
        com.igexin.sdk.PushManager.getInstance().bindAlias(context, "42");
        context.getSharedPreferences("share_auth", Context.MODE_PRIVATE).edit().putString("qq", "openid").commit();
        SettingMoreActivity activity = Robolectric.buildActivity(SettingMoreActivity.class).setup().get();
        // Registered after setup, so only events caused by the clicks reach the field.
        EventBus.getDefault().register(this);
        try {
            activity.findViewById(R.id.login_out).performClick();
            // Showing a DialogFragment commits a fragment transaction, which runs only when the
            // main looper idles.
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DeleteDialog");
            assertEquals("确定要退出登录吗？", ((TextView) dialog.getDialog().findViewById(R.id.dialog_content)).getText().toString());
            // Cancel must leave the user logged in and the page open.
            dialog.getDialog().findViewById(R.id.dialog_cancel).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(AppManager.getInstance().getUserManager().isLogin());
            assertFalse(activity.isFinishing());

            activity.findViewById(R.id.login_out).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DeleteDialog");
            dialog.getDialog().findViewById(R.id.dialog_confirm).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The event had to arrive during the confirm click itself, because the subscriber is
        // removed right after it with no looper run.
        assertFalse(event.isLogined());
        assertTrue(activity.isFinishing());
        assertFalse(AppManager.getInstance().getUserManager().isLogin());
        // Logout also clears the push alias and every entry in the share_auth preferences.
        assertNull(com.igexin.sdk.PushManager.getInstance().getAlias(context));
        assertTrue(context.getSharedPreferences("share_auth", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void aboutAsksTheStandInForTheNewestVersionOncePerSecond() throws InterruptedException {
        SettingMoreActivity activity = Robolectric.buildActivity(SettingMoreActivity.class).setup().get();
        assertEquals("1.0.0", ((TextView) activity.findViewById(R.id.app_version)).getText().toString());
        activity.findViewById(R.id.about_layout).performClick();
        // Two taps in a row make one request, because the second falls inside the one-second
        // throttle.
        activity.findViewById(R.id.about_layout).performClick();
        assertTrue(TestUtil.idleUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, server.count("common.version.check"));

        // A version code one above the app's makes the next check report an update.
        SettingsApis.publish(AppConfig.APP_VERSION + 1, "1.1.0", "http://127.0.0.1/app.apk", "修复了一些问题");
        // Waits out the throttle so that the third tap sends a request.
        Thread.sleep(1001);
        activity.findViewById(R.id.about_layout).performClick();
        assertTrue(TestUtil.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("发现新版本 1.1.0", shadowOf(dialog).getTitle().toString());
        // Only the first and third taps reached the server.
        assertEquals(2, server.count("common.version.check"));
    }
}
