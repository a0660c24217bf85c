/*
 * Sends one api call carrying the installed version code through NetClient and compares the
 * version code that comes back. It then either opens the update dialog or, for a manual check,
 * shows a toast. The listener is told whether an update was found, both after an answer and after
 * a failure.
 */
package com.evvenix.report;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvenix.AppConfig;
import com.evvenix.support.component.volley.NetClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.utils.ShareUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for the newest version of the app. A newer one is offered in a dialog whose
 * button opens its download URL; when the user asked (manual), "up to date" and failures are
 * told too.
 */
public class UpdateChecker {
    public static final String API = "common.version.check";
    /**
     * One shared instance; it holds no fields, so concurrent checks do not interfere.
     */
    private static final UpdateChecker INSTANCE = new UpdateChecker();

    public interface UpdateListener {
        void onChecked(boolean hadUpdate);
    }

    public static UpdateChecker getInstance() {
        return INSTANCE;
    }

    public void check(final Context context, final UpdateListener listener, final boolean manual) {
        Map<String, String> params = new HashMap<>();
        params.put("api", API);
        params.put("version_code", String.valueOf(AppConfig.APP_VERSION));
        NetClient.requestApi(params, API, new Response.Listener<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(String response) {
                // NetClient has already accepted the envelope (code 0) before this runs, so only
                // the data object is read here.
                JSONObject data = JSON.parseObject(response).getJSONObject("data");
                // The comparison is strictly greater. With APP_VERSION 12, an answer of 13 offers
                // the update, while 12, a missing version_code (read as 0) or a missing data
                // object counts as up to date.
                boolean hadUpdate = data != null && data.getIntValue("version_code") > AppConfig.APP_VERSION;
                if (hadUpdate) {
                    showUpdate(context, data);
                } else if (manual) {
                    ShareUtils.showToast(context, "已是最新版本");
                }
                // Called after the dialog or toast, with the same answer that chose between them.
                listener.onChecked(hadUpdate);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (manual) {
                    ShareUtils.showToast(context, "检查更新失败，请稍后重试");
                }
                // A failure is reported as no update; an automatic check shows nothing.
                listener.onChecked(false);
            }
        });
    }

    private void showUpdate(final Context context, JSONObject data) {
        // A finishing activity cannot host a dialog, so the offer is dropped, although the
        // listener still hears true.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Read before building the dialog so that the button's listener can capture it as a final
        // local.
        final String url = data.getString("url");
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + data.getString("version_name"))
                .setMessage(data.getString("content"))
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .show();
    }
}
