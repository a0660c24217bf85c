/*
 * Runs once per process start and wires the shared services in a fixed order: AppManager first,
 * because the page router is taken from it, then AppConfig, the page registrations, SDKCore, the
 * remote config and push. Push gets two helpers, one for through messages and one for tips
 * messages.
 */
package com.aldatro;

import android.app.Application;

import com.aldatro.bus.sns.ui.activity.DynamicDetailActivity;
import com.aldatro.push.ThroughMessagePushReceiverHelper;
import com.aldatro.push.TipsMessagePushReceiverHelper;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.evvenix.AppConfig;
import com.evvenix.base.AppManager;
import com.evvenix.base.PageRouter;
import com.evvenix.push.PushManager;
import com.evvenix.report.ui.WebViewActivity;
import com.evvenix.support.lib.ucm.UcmManager;

/**
 * Sets up the app-wide parts at start: context, user, storage folders, the pages the router
 * opens, the remote config and the push messages.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppManager.getInstance().init(this);
        AppConfig.init(this);
        PageRouter router = AppManager.getInstance().getPageRouter();
        // Page key 2 and module page key 0 are the numbers the router opens these two screens by.
        router.registerPage(2, WebViewActivity.class);
        router.registerModulePage(0, DynamicDetailActivity.class);
        SDKCore.getInstance().init(this);
        UcmManager.getInstance().init(this);
        // load is called only after init on the same UcmManager instance.
        UcmManager.getInstance().load();
        PushManager.init(this, new ThroughMessagePushReceiverHelper(), new TipsMessagePushReceiverHelper());
    }
}
