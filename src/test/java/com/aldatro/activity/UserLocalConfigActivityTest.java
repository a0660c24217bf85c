/*
 * Robolectric checks of UserLocalConfigActivity's two views, the loaded remote config and the push
 * client id. Each is read from the content_view text of a page built with an extra_config_type.
 * configure adds two keys to ApiServer's config after ServerTest has started it, because
 * superclass class hooks run first.
 */
package com.aldatro.activity;

import com.aldatro.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.aldatro.R;
import com.aldatro.TestUtil;
import com.evvenix.support.lib.ucm.UcmManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;



@RunWith(RobolectricTestRunner.class)
public class UserLocalConfigActivityTest extends ServerTest {
    @BeforeClass
    public static void configure() {
        // These keys sort before and after all the others, so they mark both ends of the sorted
        // listing.
        server.config.put("zzz_last", "9");
        server.config.put("aaa_first", "1");
    }

    private static String show(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserLocalConfigActivity.class)
                .putExtra("extra_config_type", type);
        UserLocalConfigActivity activity = Robolectric.buildActivity(UserLocalConfigActivity.class, intent).setup().get();
        return ((TextView) activity.findViewById(R.id.content_view)).getText().toString();
    }

    @Test
    public void listsTheLoadedConfigSortedByKey() {
        // Waiting for the added key ensures that UcmManager holds the server's answer before the
        // page reads it.
        assertTrue(TestUtil.idleUntil(() -> UcmManager.getInstance().getAllConfig().containsKey("zzz_last")));
        String text = show(UserLocalConfigActivity.TYPE_UCM_CONFIG);
        // Each entry is "key : value" followed by a blank line.
        assertTrue(text, text.startsWith("aaa_first : 1\n\n"));
        assertTrue(text, text.endsWith("\n\nzzz_last : 9\n\n"));
        assertTrue(text.contains("\n\ng_common_report_max_count : 100\n\n"));
    }

    @Test
    public void showsTheClientIdThePushSdkReported() {
        String cid = com.igexin.sdk.PushManager.getInstance().getClientid(RuntimeEnvironment.getApplication());
        assertTrue(TestUtil.idleUntil(() -> RuntimeEnvironment.getApplication()
                .getSharedPreferences("GeTui", Context.MODE_PRIVATE).contains("cid")));
        assertEquals("Getui Cid : " + cid + "\n", show(UserLocalConfigActivity.TYPE_GETUI_CID));
    }
}
