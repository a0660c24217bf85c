package com.bralefen.sdk.hjbaseui.dispatch;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bralefen.base.BaseFragmentActivity;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.views.TopBarView;
import com.bralefen.views.WebViewEx;

/**
 * H5统一容器
 */
public class ActivityH5Inner extends BaseFragmentActivity {
    protected TopBarView topBar;
    protected WebViewEx webView;
    protected String url;
    private View loadingView;
    private View errorView;
    /**
     * Holds the address of the last page that failed to load; onReceivedError sets it.
     */
    String failingUrl;
    private String defaultTitle;

    /**
     * The right-hand top-bar button is shown only when both rightUrl and rightText are non-empty.
     */
    String rightUrl;
    private String rightText;
    /**
     * When true, Back closes the activity even if the WebView has history to go back to.
     */
    private boolean backFinish;

    public static void start(Context context, String url, String title) {
        start(context, url, title, false);
    }

    public static void start(Context context, String url, String title, boolean backFinish) {
        Intent intent = new Intent(context, ActivityH5Inner.class);
        intent.putExtra("url", url);
        // An empty or null title falls back to the app name, so the launched screen always has a
        // default title.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("default_title", title);
        } else {
            intent.putExtra("default_title", context.getString(R.string.hj_ui_app_name));
        }
        intent.putExtra("back_finish", backFinish);
        context.startActivity(intent);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_ui_activity_h5_inner);
        try {
            // A fresh launch reads the Intent; a recreated activity reads the bundle written by
            // onSaveInstanceState, where absent right-button keys give null.
            if (savedInstanceState == null) {
                url = getIntent().getStringExtra("url");
                if (getIntent().hasExtra("default_title")) {
                    defaultTitle = getIntent().getStringExtra("default_title");
                }
                if (getIntent().hasExtra("right_url")) {
                    rightUrl = getIntent().getStringExtra("right_url");
                }
                if (getIntent().hasExtra("right_text")) {
                    rightText = getIntent().getStringExtra("right_text");
                }
                if (getIntent().hasExtra("back_finish")) {
                    backFinish = getIntent().getBooleanExtra("back_finish", true);
                }
            } else {
                url = savedInstanceState.getString("url");
                defaultTitle = savedInstanceState.getString("default_title");
                rightUrl = savedInstanceState.getString("right_url");
                rightText = savedInstanceState.getString("right_text");
                backFinish = savedInstanceState.getBoolean("back_finish");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // topBar must be found before the first setTitle call, because the setTitle overrides
        // write to it.
        topBar = (TopBarView) findViewById(R.id.actionbar_view_layout);
        if (!TextUtils.isEmpty(defaultTitle)) {
            setTitle(defaultTitle);
        }
        loadingView = findViewById(R.id.activity_webview_loading);
        errorView = findViewById(R.id.activity_webview_error);
        findViewById(R.id.refresh_btn).setOnClickListener(new RefreshClickListener(ActivityH5Inner.this));

        if (!TextUtils.isEmpty(rightText) && !TextUtils.isEmpty(rightUrl)) {
            topBar.setRightText(rightText);
            topBar.setRightTextColor(Color.WHITE);
            topBar.setRightClickListener(new RightClickListener(ActivityH5Inner.this));
        }

        webView = (WebViewEx) findViewById(R.id.user_agreen_webview);

        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.OFF);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //disable WebView app cache
        settings.setAppCacheEnabled(false);
        // Sets an 8 * 1024 * 1024 = 8388608-byte limit, which applies only if the app cache is
        // turned on.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        settings.setDomStorageEnabled(true);
        // Removes the platform's searchBoxJavaBridge_ interface on API levels above 10.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        webView.setWebChromeClient(new H5ChromeClient(webView));
        webView.setWebViewClient(createWebViewClient());
        webView.setDownloadListener(new DownloadListener(ActivityH5Inner.this));
        webView.setOnLongClickListener(new LongClickListener(ActivityH5Inner.this));
        // Without a url the activity finishes right after setup, so no cookies are set and nothing
        // loads.
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            syncCookies();
            openUrl(url);
        }

    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is hidden before destroy is called.
            webView.setVisibility(View.GONE);
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
        outState.putString("default_title", defaultTitle);
        // Empty right-button values are left out of the bundle; onCreate then reads them back as
        // null, which keeps the button hidden as before.
        if (!TextUtils.isEmpty(rightUrl)) {
            outState.putString("right_url", rightUrl);
        }
        if (!TextUtils.isEmpty(rightText)) {
            outState.putString("right_text", rightText);
        }
        outState.putBoolean("back_finish", backFinish);
    }

    @Override
    public void onBackPressed() {
        // Page history is walked back first unless backFinish is set; leaving always reports
        // RESULT_OK to the caller.
        if (webView.canGoBack() && !backFinish) {
            webView.goBack();
        } else {
            setResult(RESULT_OK);
            super.onBackPressed();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        topBar.setText(title);
        // defaultTitle keeps the first non-empty title ever set; later titles change only the bar
        // text.
        if (TextUtils.isEmpty(defaultTitle)) {
            defaultTitle = title.toString();
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        topBar.setText(getString(titleId));
        if (TextUtils.isEmpty(defaultTitle)) {
            defaultTitle = getString(titleId);
        }
    }

    protected void syncCookies() {
        CookieSyncManager.createInstance(this).sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // All existing cookies are cleared first, so earlier values do not carry over into this
        // page.
        cookieManager.removeAllCookie();
        // The user's id and token go to the SDK's own domain only, never to another page's host.
        if (url.contains("bralefen.com")) {
            cookieManager.setCookie(".bralefen.com/", "uid=" + UserUtils.getUserId());
            cookieManager.setCookie(".bralefen.com/", "token=" + UserUtils.getUserToken());
        }
        CookieSyncManager.getInstance().sync();
    }

    protected void openUrl(String url) {
        webView.loadUrl(url);
    }

    protected WebViewClient createWebViewClient() {
        return new H5WebViewClient(webView);
    }

    protected class H5ChromeClient extends WebViewEx.WebChromeClientEx {
        public H5ChromeClient(WebViewEx webView) {
            super(webView);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The page's alert is shown as a native, non-cancelable dialog with the SDK logo.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("温馨提示")
                    .setMessage(message)
                    .setPositiveButton("确定", null);
            builder.setCancelable(false);
            builder.setIcon(R.drawable.hj_ui_logo180);
            builder.create().show();
            // The alert is confirmed at once, so the page's script goes on without waiting for the
            // dialog; returning true stops the WebView's default dialog.
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            LogUtils.d("ActivityH5Inner", "onReceivedTitle title=" + title);
            ActivityH5Inner.this.setTitle(title);
            super.onReceivedTitle(view, title);
        }

    }

    public class H5WebViewClient extends WebViewEx.WebViewClientEx {
        public H5WebViewClient(WebViewEx webView) {
            super(webView);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d("ActivityH5Inner", "shouldOverrideUrlLoading url=" + url);
            boolean override;
            if (!TextUtils.isEmpty(url) && url.startsWith("bralefen://")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    ActivityH5Inner.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                override = true;
            } else {
                override = super.shouldOverrideUrlLoading(view, url);
            }
            return override;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils.d("ActivityH5Inner", "onPageStarted url=", url);
            loadingView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // An error reported during the load has already shown the error view, so the WebView
            // stays hidden while only the loading view goes away.
            if (errorView.getVisibility() != View.VISIBLE) {
                ActivityH5Inner.this.webView.setVisibility(View.VISIBLE);
            }
            loadingView.setVisibility(View.GONE);
            String title = view.getTitle();
            if (!TextUtils.isEmpty(title) && !title.startsWith("https://")
                    && !title.startsWith("http://")) {
                ActivityH5Inner.this.setTitle(view.getTitle());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtils.d("ActivityH5Inner", "onReceivedError errorCode=" + errorCode + ", description=" + description);
            ActivityH5Inner.this.failingUrl = failingUrl;
            // Hides the WebView and the loading view and shows the error view; the next
            // onPageStarted hides the error view again.
            ActivityH5Inner.this.webView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    }

}
