/*
 * A WebView subclass with no behaviour of its own, plus a chrome client base and a view client
 * base. Each base keeps the WebViewEx it was made for in a protected field, so subclasses can
 * reach that view from their callbacks.
 */
package com.bralefen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web container's WebView, with the client bases that know their view.
 */
public class WebViewEx extends WebView {

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class WebChromeClientEx extends WebChromeClient {
        protected final WebViewEx webView;

        public WebChromeClientEx(WebViewEx webView) {
            this.webView = webView;
        }
    }

    public static class WebViewClientEx extends WebViewClient {
        protected final WebViewEx webView;

        public WebViewClientEx(WebViewEx webView) {
            this.webView = webView;
        }
    }
}
