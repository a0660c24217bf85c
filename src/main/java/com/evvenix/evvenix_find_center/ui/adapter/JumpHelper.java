/*
 * Turns a URL from a banner or tool tile into a navigation. jump records a click event, then
 * follows the first matching scheme substring to open an in-app web page, an external browser
 * chooser or a routed native page. A URL that matches none of the four substrings, or lacks the
 * query parameters a branch needs, only records the event. setUrl swaps the URL, so one instance
 * can serve repeated taps.
 */
package com.evvenix.evvenix_find_center.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.evvenix.base.AppEngine;
import com.evvenix.report.ui.WebViewActivity;
import com.umeng.analytics.MobclickAgent;

public class JumpHelper {

    private String url;
    private Context context;

    public void setUrl(String url) {
        this.url = url;
    }

    public JumpHelper(Context context, String url) {
        this.context = context;
        this.url = url;

    }

    public void jump() {
        MobclickAgent.onEvent(context, "findcenter_item_click");
        // The checks use contains and run in this order, so the first substring found anywhere in
        // the URL decides the branch.
        if (url.contains("web://inner")) {
            // 内部链接
            String innerUrl = Uri.parse(url).getQueryParameter("url");
            if (!TextUtils.isEmpty(innerUrl)) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", innerUrl);
                context.startActivity(intent);
            }
        } else if (url.contains("web://outer")) {
            // 外部链接
            String outerUrl = Uri.parse(url).getQueryParameter("url");
            if (!TextUtils.isEmpty(outerUrl)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(outerUrl));
                // The chooser asks the user to pick an app for the outer address rather than
                // opening it in a default one.
                Intent chooser = Intent.createChooser(intent, "三方浏览器打开");
                context.startActivity(chooser);
            }
        } else if (url.contains("native://dynamicDetail")) {
            // 资讯贴子详情
            Uri dynamicDetail = Uri.parse(url);
            String contentId = dynamicDetail.getQueryParameter("id");
            String contentType = dynamicDetail.getQueryParameter("type");
            if (!TextUtils.isEmpty(contentId) && !TextUtils.isEmpty(contentType)) {
                Bundle params = new Bundle();
                params.putString("content_id", contentId);
                // content_type is added only when the type is all digits; for example, type=3 adds
                // the int 3, while a non-numeric type passes only content_id.
                if (TextUtils.isDigitsOnly(contentType)) {
                    params.putInt("content_type", Integer.parseInt(contentType));
                }
                // The router takes an Activity, so the native branches need JumpHelper to have
                // been given an Activity context. This branch uses page code 0 and the album
                // branch uses 10.
                AppEngine.getInstance().getRouter().jumpToPage((Activity) context, 0, params);
            }
        } else if (url.contains("native://albumDetail")) {
            // 资讯专辑详情
            Uri albumDetail = Uri.parse(url);
            String contentId = albumDetail.getQueryParameter("id");
            if (!TextUtils.isEmpty(contentId)) {
                Bundle params = new Bundle();
                params.putString("content_id", contentId);
                AppEngine.getInstance().getRouter().jumpToPage((Activity) context, 10, params);
            }
        }
    }

}
