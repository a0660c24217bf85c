/*
 * Opens WebViewActivity on a local url with the app's user logged in and takes the JsBridge the
 * activity registered under JS_INTERFACE_NAME from Robolectric's shadow WebView. It then calls the
 * bridge's methods directly, as page script would: getData for user fields, itemClick and
 * openOuterUrl for links, and login after the app's logout. It does not extend ServerTest.
 */
package com.evvenix.jssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.aldatro.bus.base.dialog.ThirdLoginDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bralefen.sdk.base.R;
import com.evvenix.base.AppManager;
import com.evvenix.report.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    @Test
    public void webPageBridgeAnswersUserFieldsOpensInnerLinksAndLogsIn() {
        AppManager.getInstance().getUserManager().login("42", "tok", "小明");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://127.0.0.1/h5");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, start).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.user_agreen_webview);
        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface(WebViewActivity.JS_INTERFACE_NAME);

        // getData takes a JSON array of field names and answers a JSON object keyed by those
        // names, so two names give exactly two keys.
        JSONObject some = JSON.parseObject(bridge.getData("[\"getUserId\",\"getNickName\"]"));
        assertEquals(2, some.size());
        assertEquals("42", some.getString("getUserId"));
        assertEquals("小明", some.getString("getNickName"));
        // An empty name list still answers getToken, so [] is not read as asking for no fields.
        assertEquals("tok", JSON.parseObject(bridge.getData("[]")).getString("getToken"));

        bridge.itemClick("{\"dataType\":\"inner\"}");
        // An inner item without a url starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        bridge.itemClick("{\"dataType\":\"inner\",\"url\":\"http://127.0.0.1/next\"}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/next", next.getStringExtra("url"));
        // an outside link that no app opens is answered as unsupported
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(JsBridge.RESULT_UNSUPPORTED, bridge.openOuterUrl(JSON.parseObject("{\"url\":\"nohandler://x\"}")));

        // a logged-out page's login call shows the app's login
        AppManager.getInstance().getUserManager().logout();
        bridge.login();
        // Runs what bridge.login queued on the main looper before the dialog is looked up by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("ThirdLoginDialog") instanceof ThirdLoginDialog);
    }
}
