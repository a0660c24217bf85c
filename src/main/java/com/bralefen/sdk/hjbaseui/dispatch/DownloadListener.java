/*
 * Answers the web view's download requests by handing the URL to an ACTION_VIEW intent, so another
 * app opens it.
 */
package com.bralefen.sdk.hjbaseui.dispatch;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a download to the apps that can view its URL.
 */
class DownloadListener implements android.webkit.DownloadListener {
    private final ActivityH5Inner activity;

    DownloadListener(ActivityH5Inner activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
