/*
 * Checks ActivityH5Inner, opened the way callers open it. open starts it through its start method
 * from a plain host activity, then builds the real activity from the intent that was captured. The
 * first test covers the title, the first load, the absence of user cookies for that host, and the
 * handling of links by scheme. The second covers the default title, the error view that replaces
 * the page, and a refresh that reloads the page that failed.
 */
package com.bralefen.sdk.hjbaseui.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;

import com.bralefen.sdk.base.R;
import com.bralefen.views.WebViewEx;
import com.evvenix.base.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityH5InnerTest {

    private ActivityH5Inner open(String url, String title) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityH5Inner.start(host, url, title);
        // start only fires an intent, so the activity is built from it separately.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityH5Inner.class, intent).setup().get();
    }

    @Test
    public void showsTitleLoadsUrlAndSendsOwnSchemeLinksAsIntents() {
        AppManager.getInstance().getUserManager().login("42", "tok", "小明");
        ActivityH5Inner activity = open("http://127.0.0.1/page", "活动");
        // the user's id and token are not sent to another host
        assertNull(CookieManager.getInstance().getCookie("http://127.0.0.1/page"));
        assertEquals("活动", activity.getTitle().toString());
        WebViewEx webView = (WebViewEx) activity.findViewById(R.id.user_agreen_webview);
        // The page given to start is the first one loaded.
        assertEquals("http://127.0.0.1/page", shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Returning true means the WebView does not load the link; it leaves as an ACTION_VIEW
        // intent instead.
        assertTrue(client.shouldOverrideUrlLoading(webView, "bralefen://live?id=7"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("bralefen://live?id=7", view.getDataString());
        // Ordinary http links return false, so the WebView loads them itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/next"));
    }

    @Test
    public void errorViewRefreshLoadsTheFailedPageAgain() {
        ActivityH5Inner activity = open("http://127.0.0.1/page", null);
        // A null title falls back to the app name.
        assertEquals(activity.getString(R.string.hj_ui_app_name), activity.getTitle().toString());
        WebViewEx webView = (WebViewEx) activity.findViewById(R.id.user_agreen_webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A load error hides the WebView and shows the error view in its place.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", "http://127.0.0.1/broken");
        View errorView = activity.findViewById(R.id.activity_webview_error);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());

        activity.findViewById(R.id.refresh_btn).performClick();
        // The refresh reloads the URL that failed, not the one first opened.
        assertEquals("http://127.0.0.1/broken", shadowOf(webView).getLastLoadedUrl());
        client.onPageStarted(webView, "http://127.0.0.1/broken", null);
        // The next page start hides the error view again.
        assertEquals(View.GONE, errorView.getVisibility());
    }
}
