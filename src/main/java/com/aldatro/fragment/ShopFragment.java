/*
 * Hosts a web page inside a fragment and adapts the WebView to the app. onCreate sets homeUrl,
 * onCreateView binds the views and configures the WebView, and onViewCreated loads homeUrl.
 * FullscreenChromeClient shows videos full screen, drives the progress bar and starts the picture
 * picker for file inputs. The chooser callbacks wait in fields until onActivityResult delivers the
 * picked Uri. PageWebViewClient tracks the current URL and a per-load failure flag, and switches
 * between the page and the failure layout. Lifecycle and visibility changes pause or resume the
 * WebView, and onDestroy destroys it and sets the field to null, which several methods check for.
 */
package com.aldatro.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvenix.base.ThemeHelper;
import com.evvenix.ui.BaseFragment;
import com.evvenix.utils.FragmentAnimationUtils;
import com.evvenix.utils.IntentUtils;
import com.evvenix.utils.NetworkUtils;
import com.evvenix.utils.ShareUtils;
import com.evvenix.utils.UserAgentUtils;
import com.aldatro.R;
import com.aldatro.bus.sns.helper.SnsHelper;

public class ShopFragment extends BaseFragment{
	private View backButton;
    private ProgressBar progressBar;
    private WebView webView;
    private LinearLayout failedLoadLayout;
    private ImageView failedImage;
    /**
     * Both chooser paths launch the picker with this code, and onActivityResult ignores results
     * that carry any other code.
     */
    protected int requestCode = 51426;
    private TextView titleView;

    /**
     * onViewCreated loads this only when it is non-empty.
     */
    private String homeUrl = "";

    /**
     * Written by shouldOverrideUrlLoading and onPageFinished; a URL starting with "openapp" never
     * overwrites it.
     */
    private String currentUrl = "";

    /**
     * onPageStarted resets this for each load and onReceivedError sets it. onPageFinished reads it
     * to choose between the page and the failure layout.
     */
    private boolean loadFailed = false;

    private SnsHelper snsHelper;

    /**
     * Kept so hideCustomView can reach onHideCustomView from outside the client.
     */
    private FullscreenChromeClient chromeClient;

    /**
     * The container is created on the first full-screen request and reused after that. A non-null
     * customView means a full-screen view is showing.
     */
    private ViewGroup customViewContainer;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * The single-Uri callback serves the older chooser hooks and the array callback serves
     * onShowFileChooser. onActivityResult answers both and then clears them.
     */
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathCallbacks;
	@Override
	    public void onCreate(@Nullable Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
		    // This runs before onCreateView and onViewCreated, which read the value.
		    homeUrl = "http://www.baidu.com";
	    }

	   @Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		  return FragmentAnimationUtils.createAnimation(3, enter, 500L);
	}

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        View view = inflater.inflate(R.layout.fragment_shop, container, false);
	        bindViews(view);
	        // Must run after bindViews, because it dereferences the webView field set there.
	        configureWebView();
	        return view;
	    }

	    @Override
	    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
	        super.onViewCreated(view, savedInstanceState);
	        // With an empty homeUrl nothing is loaded and the WebView stays blank.
	        if (!TextUtils.isEmpty(homeUrl)) {
	            webView.loadUrl(homeUrl);
	        }
	    }

	    @Override
	    public void onPause() {
	        super.onPause();
	        updateWebViewState(false);
	    }

	    @Override
	    public void onResume() {
	        super.onResume();
	        // A hidden fragment keeps its WebView paused. onHiddenChanged resumes it when the
	        // fragment is shown again.
	        if (!isHidden()) {
	            updateWebViewState(true);
	        }
	    }

	    @Override
	    public void onDestroy() {
	        // After this the field is null, so updateWebViewState and canGoBackInWeb become no-ops
	        // instead of touching a destroyed view.
	        if (webView != null) {
	            webView.removeAllViews();
	            webView.destroy();
	            webView = null;
	        }
	        super.onDestroy();
	    }

	    /**
	     * The picker's answer (requestCode) goes to the page's kept callback: the chosen Uri, or
	     * null on cancel.
	     */
	    @Override
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        if (requestCode != this.requestCode) {
	            return;
	        }
	        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
	        if (filePathCallbacks != null) {
	            // The array form wraps the single pick: a chosen uri arrives as {uri}, and a
	            // cancel arrives as null.
	            filePathCallbacks.onReceiveValue(uri == null ? null : new Uri[]{uri});
	        }
	        if (filePathCallback != null) {
	            filePathCallback.onReceiveValue(uri);
	        }
	        // Clearing both means the next chooser starts with nothing pending.
	        filePathCallbacks = null;
	        filePathCallback = null;
	    }

	    @Override
	    public void onHiddenChanged(boolean hidden) {
	        super.onHiddenChanged(hidden);
	        // Hidden becomes pause and shown becomes resume, e.g. hidden=true calls
	        // webView.onPause().
	        updateWebViewState(!hidden);
	    }

	    private void bindViews(View root) {
	        webView = (WebView) root.findViewById(R.id.webView);
	        progressBar = (ProgressBar) root.findViewById(R.id.progress_webview);
	        backButton = root.findViewById(R.id.back_button);
	        titleView = (TextView) root.findViewById(R.id.title);
	        backButton.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                // This only walks the page history. onPageFinished hides the button whenever
	                // there is no history.
	                if (canGoBackInWeb()) {
	                    goBackInWeb();
	                }
	            }
	        });
	        // These ids come from com.evvenix.report's R, not the app's own R.
	        failedLoadLayout = (LinearLayout) root.findViewById(com.evvenix.report.R.id.web_failed_load);
	        failedImage = (ImageView) root.findViewById(com.evvenix.report.R.id.web_failed_iamge);
	    }

	    @SuppressWarnings("deprecation")
	    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	    @SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface" })
	    private void configureWebView() {
	        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	        // Pages always load without the cache. Network images stay blocked until progress
	        // reaches 90 or the page finishes, and both points unblock them.
	        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	        webView.getSettings().setBlockNetworkImage(true);
	        WebSettings webSettings = webView.getSettings();
	        webSettings.setBuiltInZoomControls(true);
	        webSettings.setSupportZoom(true);
	        webSettings.setDisplayZoomControls(false);
	        webSettings.setUseWideViewPort(true);
	        webSettings.setLoadWithOverviewMode(true);
	        webSettings.setDomStorageEnabled(true);
	        // Each of these two calls acts only on Lollipop and later; on older versions it does
	        // nothing.
	        enableThirdPartyCookies();
	        enableMixedContent();

	        chromeClient = new FullscreenChromeClient() {

	            // file upload callback of older WebView versions (hidden method)
	            @SuppressWarnings("unused")
	            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
	                openFileChooser(uploadMsg, "");
	            }

	            // file upload callback of older WebView versions (hidden method)
	            @SuppressWarnings("unused")
	            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
	                // Passes null for the array callback, so only the single-Uri callback is
	                // stored.
	                ShopFragment.this.openFileChooser(uploadMsg, null, acceptType);
	            }

	            @SuppressLint("NewApi")
	            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
	            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
	                // The callback is stored directly instead of going through openFileChooser.
	                // Returning true tells WebView the app will invoke it, which happens in
	                // onActivityResult.
	                filePathCallbacks = filePathCallback;
	                IntentUtils.startActivityForResult(getActivity(), "com.evvenix.module.user.ui.activity.SelectPicPopupWindow", new Bundle(), requestCode);
	                return true;
	            }
	        };
	        webView.setWebChromeClient(chromeClient);
	        webView.setWebViewClient(new PageWebViewClient());

	        String userAgent = webView.getSettings().getUserAgentString();


	        // Derived from the WebView's default user agent, so the default is read before it is
	        // replaced.
	        webView.getSettings().setUserAgentString(UserAgentUtils.getUserAgent(getActivity(), userAgent));

	        webSettings.setJavaScriptEnabled(true);
	        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
	        webView.setDownloadListener(new ExternalDownloadListener());

	    }

	    /**
	     * Hands any download to an external viewer with ACTION_VIEW. If starting it throws, for
	     * example when no app can handle the URL, it shows a toast and logs the error.
	     */
	    private class ExternalDownloadListener implements DownloadListener {

	        @Override
	        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
	                long contentLength) {
	            try {
	                Intent intent = new Intent(Intent.ACTION_VIEW);
	                intent.setData(Uri.parse(url));
	                startActivity(intent);
	            } catch (Exception e) {
	                ShareUtils.showToast(getActivity(), "无可用浏览器，请下载后重试");
	                e.printStackTrace();
	            }
	        }
	    }

	    /**
	     * true calls webView.onResume() and false calls onPause(). Once onDestroy has nulled the
	     * view, both do nothing.
	     */
	    public void updateWebViewState(boolean resume) {
	        if (resume) {
	            if (webView != null) {
	                webView.onResume();
	            }
	        } else {
	            if (webView != null) {
	                webView.onPause();
	            }
	        }
	    }

	    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
	    private final void enableThirdPartyCookies()
	    {
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
	        }
	    }

	    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
	    private void enableMixedContent() {
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
	        }
	    }

	    /**
	     * Any callback still pending gets null first, so a page is never left waiting. The new
	     * callbacks are then stored, and the picker activity is started by class name with
	     * requestCode. Its result comes back in onActivityResult. A Throwable from any step is
	     * only printed.
	     */
	    protected void openFileChooser(ValueCallback<Uri> uploadFile, ValueCallback<Uri[]> uploadFiles,
	            String acceptType) {
	        try {
	            if (filePathCallback != null) {
	                filePathCallback.onReceiveValue(null);
	            }
	            filePathCallback = uploadFile;

	            if (filePathCallbacks != null) {
	                filePathCallbacks.onReceiveValue(null);
	            }
	            filePathCallbacks = uploadFiles;
	            IntentUtils.startActivityForResult(getActivity(), "com.evvenix.module.user.ui.activity.SelectPicPopupWindow", new Bundle(), requestCode);
}catch (Throwable e) {
	            e.printStackTrace();
	        }
	    }

	    public class FullscreenChromeClient extends WebChromeClient {
	        private View loadingView;
	        private Bitmap posterBitmap;

	        @Override
	        public void onShowCustomView(View view, CustomViewCallback callback) {

	            // if a custom view is already showing, the new one is dismissed right away
	            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
	            webView.setVisibility(View.GONE);
	            if (customView != null) {
	                callback.onCustomViewHidden();
	                return;
	            }
	            if (webView != null) {
	                webView.setVisibility(View.GONE);
	            }

	            // These are fragment fields, so isCustomViewShowing and hideCustomView see the
	            // same state.
	            customView = view;
	            customViewCallback = callback;
	            // The decor view is cast to FrameLayout, and the black container added to it
	            // covers the whole window. It is built once and reused.
	            if (customViewContainer == null) {
	                FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
	                customViewContainer = new FrameLayout(getActivity());
	                customViewContainer.setBackgroundColor(Color.BLACK);
	                decor.addView(customViewContainer);
	            }

	            customViewContainer.addView(customView);
	            customViewContainer.setVisibility(View.VISIBLE);
	        }

	        @Override
	        public void onHideCustomView() {
	            // Does nothing when no full-screen view is showing, so repeated hide calls are
	            // harmless.
	            if (customView == null) {
	                return;
	            }
	            // Undoes onShowCustomView: portrait orientation, view removed, container hidden,
	            // WebView told via the callback, page shown again and the fullscreen flag cleared.
	            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	            customView.setVisibility(View.GONE);
	            if (customViewContainer != null && customView != null) {
	                customViewContainer.removeView(customView);
	                customView = null;
	            }
	            if (customViewContainer != null) {
	                customViewContainer.setVisibility(View.GONE);
	            }
	            if (customViewCallback != null) {
	                customViewCallback.onCustomViewHidden();
	            }
	            webView.setVisibility(View.VISIBLE);

	            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

	        }

	        @Override
	        public View getVideoLoadingProgressView() {
	            // Inflated once and cached for later requests.
	            if (loadingView == null) {
	                loadingView = LayoutInflater.from(getActivity())
	                        .inflate(R.layout.loading, null);
	            }

	            return loadingView;
	        }

	        @Override
	        public void onProgressChanged(WebView view, int newProgress) {
	            progressBar.setProgress(newProgress);
	            // At 90 or above, images are unblocked, e.g. 85 keeps them blocked and 92 lets
	            // them load. It also returns early when the WebView is already gone.
	            if (newProgress < 90 || webView == null || null == webView.getSettings()) {
	                return;
	            } else {
	                webView.getSettings().setBlockNetworkImage(false);
	            }
	        }

	    }

	    private class PageWebViewClient extends WebViewClient {

	        @Override
	        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	            view.stopLoading();
	            view.clearView();
	            // An unsupported-scheme error does not mark the load as failed, so the page stays
	            // visible. Any other error sets loadFailed for onPageFinished.
	            if (WebViewClient.ERROR_UNSUPPORTED_SCHEME != errorCode) {
	                loadFailed = true;
	            }
	        }

	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            // Returning true once the fragment is detached stops the load, and no activity is
	            // started without a host.
	            if (!ShopFragment.this.isAdded()) {
	                return true;
	            }
	            // Mixed-content mode is re-applied before each navigation.
	            enableMixedContent();

	            // A non-empty URL not starting with "http" or "ftp", e.g. "tel:123", goes to an
	            // external BROWSABLE activity. The WebView never loads it; an exception from the
	            // launch is only printed.
	            if (!TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")) {
	                try {
	                    Uri uri = Uri.parse(url);
	                    Intent intent = new Intent();
	                    intent.setData(uri);
	                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
	                    intent.setComponent(null);
	                    startActivity(intent);
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	                return true;
	            } else {
	                if (!url.startsWith("openapp")) {
	                    currentUrl = url;
	                }
	                // Returning false lets the WebView load http(s) and ftp URLs itself.
	                return false;
	            }
	        }

	        @Override
	        public void onPageFinished(WebView view, String url) {
	            if (!ShopFragment.this.isAdded()) {
	                return;
	            }
	            // The back button appears only when the WebView has history to go back to.
	            if (canGoBackInWeb()) {
	                backButton.setVisibility(View.VISIBLE);
	            } else {
	                backButton.setVisibility(View.GONE);
	            }
	            if (!loadFailed) {
	                if (!url.startsWith("openapp")) {
	                    currentUrl = url;
	                    loadFailed = false;
	                }
	            }

	            webView.requestFocus();
	            webView.postInvalidate();

	            // Images are unblocked here whatever the last progress value was.
	            webView.getSettings().setBlockNetworkImage(false);
	            // On failure, the page is hidden and the failure layout shown, with the night or
	            // day image chosen by ThemeHelper.
	            if (loadFailed) {
	                failedLoadLayout.setVisibility(View.VISIBLE);
	                webView.setVisibility(View.GONE);
	                if (ThemeHelper.isNightMode()) {
	                    failedImage.setImageResource(com.evvenix.report.R.drawable.no_network_night);
	                } else {
	                    failedImage.setImageResource(com.evvenix.report.R.drawable.no_network);
	                }
	            } else {
	                webView.setVisibility(View.VISIBLE);
	                failedLoadLayout.setVisibility(View.GONE);
	            }
	            super.onPageFinished(view, url);
	        }

	        @Override
	        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
	            // pages whose certificate can't be verified are not loaded
	            handler.cancel();
	        }

	        @Override
	        public void onPageStarted(WebView view, String url, Bitmap favicon) {
	            super.onPageStarted(view, url, favicon);
	            // each load starts unfailed; onReceivedError marks it
	            loadFailed = false;
	            progressBar.setVisibility(View.VISIBLE);
	        }

	    }

	    @SuppressWarnings("deprecation")
	    private boolean canGoBackInWeb() {
	        // Reports false once onDestroy has released the WebView.
	        return webView == null ? false : webView.canGoBack();
	    }

	    private void goBackInWeb() {
	        // Offline, a back tap does nothing at all.
	        if (NetworkUtils.isNetworkAvailable(getActivity())) {
	            webView.goBack();
	        }
	    }

	    @SuppressWarnings("deprecation")
	    private boolean canGoForwardInWeb() {
	        return webView == null ? false : webView.canGoForward();
	    }

	    private void goForwardInWeb() {
	        // Like goBackInWeb, forward navigation happens only when the network is available.
	        if (NetworkUtils.isNetworkAvailable(getActivity())) {
	            webView.goForward();
	        }
	    }

	    private boolean handleBack() {
	        // Goes back in history when possible and online, and otherwise finishes the host
	        // activity. Either way it returns true.
	        if (canGoBackInWeb() && NetworkUtils.isNetworkAvailable(getActivity())) {
	            webView.goBack();
	        } else {
	            getActivity().finish();
	        }
	        return true;
	    }

	    public boolean isCustomViewShowing() {
	        // True from onShowCustomView until onHideCustomView removes the view.
	        return this.customView != null;
	    }

	    public void hideCustomView() {
	        // chromeClient is set in configureWebView, so this needs onCreateView to have run. It
	        // does nothing when no full-screen view is showing.
	        this.chromeClient.onHideCustomView();
	    }

}
