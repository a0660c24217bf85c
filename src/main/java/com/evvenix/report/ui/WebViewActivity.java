/*
 * Extends the web container so that the bridge object is attached to the web view before the first
 * page loads.
 */
package com.evvenix.report.ui;

import com.bralefen.sdk.hjbaseui.dispatch.ActivityH5Inner;
import com.evvenix.jssdk.JsBridge;

/**
 * The app's web page: the web container with the JS bridge registered. Extras "url" and
 * "default_title".
 */
public class WebViewActivity extends ActivityH5Inner {
    public static final String JS_INTERFACE_NAME = "JsBridge";

    private JsBridge jsBridge;

    @Override
    protected void openUrl(String url) {
        // Created once, on the first openUrl. Later loads reuse it, so the interface is never
        // added twice, and every page loads after the interface exists.
        if (jsBridge == null) {
            jsBridge = new JsBridge(this, webView);
            webView.addJavascriptInterface(jsBridge, JS_INTERFACE_NAME);
        }
        super.openUrl(url);
    }
}
