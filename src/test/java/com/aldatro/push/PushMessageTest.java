/*
 * Checks how push messages turn into notifications and opened pages. json builds a message of a
 * given type, id and media_type. jump runs NotificationJumpHelper on a parsed PushBean and returns
 * whatever it started. nextStarted idles the main looper first, so starts that were posted to it
 * have happened. Messages enter through the push SDK's PushManager, either as pass-through
 * messages or as tips. The tests check which page each type opens, and that a page opened while
 * only the push process runs restarts the app first.
 */
package com.aldatro.push;

import com.aldatro.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.aldatro.activity.MainActivity;
import com.aldatro.bus.sns.ui.activity.DynamicDetailActivity;
import com.aldatro.bus.sns.ui.activity.VideoDetailActivity;
import com.evvenix.base.AppManager;
import com.evvenix.report.ui.WebViewActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;


@RunWith(RobolectricTestRunner.class)
public class PushMessageTest extends ServerTest {
    private static String json(String type, String id, String mediaType) {
        // The redirect URL ends with the id, so a test can check which message's URL was opened.
        return "{\"type\":\"" + type + "\",\"data\":{\"id\":\"" + id + "\",\"media_type\":\"" + mediaType
                + "\",\"title\":\"新消息\",\"content\":\"点开看看\",\"redirect_url\":\"http://127.0.0.1/news/" + id + "\"}}";
    }

    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The page a message opens through the jump helper. */
    private static Intent jump(String msg) {
        Context context = RuntimeEnvironment.getApplication();
        // The helper takes the application context, the package name and the parsed message;
        // clickNotification acts as a tap on its notification.
        new NotificationJumpHelper(context, context.getPackageName(), new Gson().fromJson(msg, PushBean.class)).clickNotification();
        return nextStarted();
    }

    @Test
    public void passThroughMessagePostsNotificationWhoseTapOpensTheVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.igexin.sdk.PushManager.getInstance().deliver(json("2", "77", "2"));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(2);
        assertEquals("新消息", shadowOf(notification).getContentTitle().toString());
        assertEquals("点开看看", shadowOf(notification).getContentText().toString());

        // Sending the content intent works like a tap on the notification.
        notification.contentIntent.send();
        Intent page = nextStarted();
        assertEquals(VideoDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("77", page.getStringExtra("content_id"));
        // The media_type arrives as the string "2" in the message and is passed on as the int
        // extra 2.
        assertEquals(2, page.getIntExtra("media_type", 0));

        // Other types post nothing.
        manager.cancelAll();
        // Type 5 is delivered the same way but posts no notification.
        com.igexin.sdk.PushManager.getInstance().deliver(json("5", "78", "2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void tipsMessageOpensThePageAtOnce() {
        // Tips open a page at once, with no notification; media_type 3 opens WebViewActivity on
        // the redirect URL.
        com.igexin.sdk.PushManager.getInstance().deliverTips(json("2", "9", "3"));
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/news/9", page.getStringExtra("url"));
    }

    @Test
    public void jumpRulesByTypeAndMediaType() {
        // Type 1 opens MainActivity with the GetuiReceiver extra set, and with NEW_TASK because it
        // is started from the application context.
        Intent main = jump(json("1", "1", "0"));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("GetuiReceiver", false));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // Type 2 with media_type 1 opens DynamicDetailActivity for the id.
        Intent dynamic = jump(json("2", "5", "1"));
        assertEquals(DynamicDetailActivity.class.getName(), dynamic.getComponent().getClassName());
        assertEquals("5", dynamic.getStringExtra("content_id"));

        // Type 3 finds its page through the page router, so a page is registered under 0 first.
        AppManager.getInstance().getPageRouter().registerModulePage(0, DynamicDetailActivity.class);
        Intent byId = jump(json("3", "6", "0"));
        assertEquals(DynamicDetailActivity.class.getName(), byId.getComponent().getClassName());
        assertEquals("6", byId.getStringExtra("content_id"));

        // Type 4 starts nothing.
        assertNull(jump(json("4", "7", "0")));
    }

    @Test
    public void deadAppIsStartedAgainBeforeThePage() {
        ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the push SDK's own process runs.
        ActivityManager.RunningAppProcessInfo push = new ActivityManager.RunningAppProcessInfo();
        push.processName = RuntimeEnvironment.getApplication().getPackageName() + ":pushservice";
        // With only the push process in the list, the app counts as not running.
        shadowOf(activityManager).setProcesses(Collections.singletonList(push));
        Intent page = jump(json("2", "8", "2"));
        assertEquals(VideoDetailActivity.class.getName(), page.getComponent().getClassName());
        // The restart path does not add GetuiReceiver, but it does set both NEW_TASK and
        // RESET_TASK_IF_NEEDED.
        assertFalse(page.hasExtra("GetuiReceiver"));
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;
        assertEquals(flags, page.getFlags() & flags);
    }
}
