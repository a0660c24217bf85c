/*
 * Shows one URL in a WebView that is made in code. newInstance puts the URL and the tab into the
 * arguments, and onCreateView reads the URL back from there.
 */
package com.aldatro.bus.sns.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldatro.bus.base.bean.TabInfoBean;
import com.evvenix.ui.BaseFragment;

/**
 * A Home channel that is a web page.
 */
public class HomeWebFragment extends BaseFragment {
    private static final String ARG_URL = "url";
    private static final String ARG_TAB = "page_type";

    /**
     * Creating the fragment through this method matters, because getTabInfo and onCreateView read
     * the arguments without a null check.
     */
    public static HomeWebFragment newInstance(String url, TabInfoBean tabInfo) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putSerializable(ARG_TAB, tabInfo);
        HomeWebFragment fragment = new HomeWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public TabInfoBean getTabInfo() {
        return (TabInfoBean) getArguments().getSerializable(ARG_TAB);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links followed in the page load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getArguments().getString(ARG_URL);
        // A null URL leaves an empty WebView.
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
