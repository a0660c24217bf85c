/*
 * Robolectric checks of MainActivity's shop tab. One test selects the tab and confirms its WebView
 * is visible with the home URL loaded. It then drives the WebViewClient through a failed load and
 * a good load to see the failure layout switch. The other test drives the WebChromeClient file
 * chooser through the picker activity and back, once for a picked image and once for a cancel.
 */
package com.aldatro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldatro.R;
import com.evvenix.module.user.ui.activity.SelectPicPopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsShopTabWhoseWebViewLoadsTheHomeUrl() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_shop).performClick();
        // Runs whatever the tap posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.tab_shop).isSelected());
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        assertTrue(webView.isShown());
        assertEquals("http://www.baidu.com", shadowOf(webView).getLastLoadedUrl());

        // a failed load shows the failure layout; the next page that loads shows the page again
        WebViewClient client = shadowOf(webView).getWebViewClient();
        View failed = activity.findViewById(com.evvenix.report.R.id.web_failed_load);
        // The error arrives between start and finish, and it is the finish of that same load that
        // shows the failure layout.
        client.onPageStarted(webView, "http://www.baidu.com", null);
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", "http://www.baidu.com");
        client.onPageFinished(webView, "http://www.baidu.com");
        assertEquals(View.VISIBLE, failed.getVisibility());
        // A new load with no error in between clears the failure state.
        client.onPageStarted(webView, "http://www.baidu.com/next", null);
        client.onPageFinished(webView, "http://www.baidu.com/next");
        assertEquals(View.GONE, failed.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void shopFileChooserPicksThroughThePickerAndCancelAnswersNull() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_shop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        final List<Uri[]> answers = new ArrayList<>();
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                answers.add(value);
            }
        };

        // Returning true tells the WebView that the app keeps the callback and will answer it
        // later.
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null));
        // The shadow records the request instead of starting anything, so the picker is built by
        // hand from the same intent.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(51426, request.requestCode);
        assertEquals(SelectPicPopupWindow.class.getName(), request.intent.getComponent().getClassName());
        // The picker asks the system for an image straight away, during its own setup.
        SelectPicPopupWindow picker = Robolectric.buildActivity(SelectPicPopupWindow.class, request.intent).setup().get();
        Intent getContent = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
        assertEquals("image/*", getContent.getType());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A chosen image finishes the picker with a result. The test then passes that result back
        // to MainActivity under the original request code.
        shadowOf(picker).receiveResult(getContent, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The callback receives a one-element array holding the picked URI.
        assertArrayEquals(new Uri[]{picked}, answers.get(0));

        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);
        request = shadowOf(activity).getNextStartedActivityForResult();
        // A cancel without data still answers the callback, with null. The second entry shows that
        // each chooser request gets exactly one answer.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }
}
