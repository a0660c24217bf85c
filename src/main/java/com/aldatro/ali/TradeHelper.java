/*
 * Implements TradeService on top of the Alibaba Baichuan trade SDK. init starts the SDK's async
 * setup, sets a native open type and fixed extra parameters, then reads the app key and pid from
 * the manifest meta-data. Each show method that takes a url returns on an empty url. When
 * taokeEnabled is set, it builds fresh taoke parameters from pid, then opens its page through
 * AlibcTrade.show with a new TradeCallback. showParams, extraParams and pid are assigned only by
 * init, so init is expected to run before any show call. destroy tears the SDK down.
 */
package com.aldatro.ali;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcAddCartPage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.android.trade.page.AlibcShopPage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.evvenix.base.AppManager;
import com.evvenix.report.TradeService;

import java.util.HashMap;
import java.util.Map;

public class TradeHelper  implements TradeService {

    //是否使用淘客返利，默认使用
    private Boolean taokeEnabled = true;

    /**
     * The application context is used for SDK init, failure toasts and clipboard access.
     */
    private Application application;


    //淘客参数
    private AlibcTaokeParams taokeParams = null;

    private String appKey = null;
    /**
     * pid is the taoke pid read from "ALI_BC_PID"; it is also copied into addCartPid.
     */
    private String pid = null;

    //加入购物车pid
    private String addCartPid = null;

    //设置页面打开方式
    private AlibcShowParams showParams;

    //扩展参数
    private Map<String, String> extraParams;

    public TradeHelper(Application application) {
        this.application = application;
    }

    @Override
    public void init() {
        // The init call returns at once; success does nothing, while failure shows a toast with
        // the error code and message.
        AlibcTradeSDK.asyncInit(application, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int code, String msg) {
                Toast.makeText(application, "初始化失败,错误码=" + code + " / 错误消息=" + msg, Toast.LENGTH_SHORT).show();
            }
        });


        //打开页面的方式
        showParams = new AlibcShowParams(OpenType.Native, false);

        extraParams = new HashMap<>();
        extraParams.put("isv_code", "appisvcode");
        extraParams.put("alibaba", "阿里巴巴");


        readConfig();
    }

    /**
     * 读取配置
     */
    private void readConfig() {
        try {
            // If the package lookup fails or there is no meta-data, the exception is printed and
            // appKey, pid and addCartPid stay null.
            Bundle metaData = AppManager.getInstance().getContext().getApplicationContext().getPackageManager().getApplicationInfo(AppManager.getInstance().getContext().getApplicationContext().getPackageName(), PackageManager.GET_META_DATA).metaData;
            appKey = metaData.getString("ALI_BC_KEY");
            pid = metaData.getString("ALI_BC_PID");
            addCartPid = pid;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void destroy() {
        AlibcTradeSDK.destory();
    }

    @Override
    public void showPage(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) return;
        // 先清空剪切板
        clearClipboard();
        if (taokeEnabled) {
            // taokeParams is a shared field that each show call overwrites, so its value reflects
            // only the latest call.
            taokeParams = new AlibcTaokeParams(pid, "", "");
        } else {
            taokeParams = null;
        }
        AlibcTrade.show(activity, new AlibcPage(url), showParams, taokeParams, extraParams, new TradeCallback());
    }

    @Override
    public void showDetail(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) return;
        AlibcDetailPage alibcDetailPage = new AlibcDetailPage(url);
        if (taokeEnabled) {
            taokeParams = new AlibcTaokeParams(pid, "", "");
        } else {
            taokeParams = null;
        }
        AlibcTrade.show(activity, alibcDetailPage, showParams, taokeParams, extraParams, new TradeCallback());
    }

    @Override
    public void showAddCart(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) return;
        AlibcAddCartPage alibcAddCartPage = new AlibcAddCartPage(url);
        if (taokeEnabled) {
            // The add-cart page also passes addCartPid, with null as its third argument, where the
            // other pages pass empty strings.
            taokeParams = new AlibcTaokeParams(pid, addCartPid, null);
        } else {
            taokeParams = null;
        }

        AlibcTrade.show(activity, alibcAddCartPage, showParams, taokeParams, extraParams, new TradeCallback());
    }

    @Override
    public void showShop(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) return;
        if (taokeEnabled) {
            taokeParams = new AlibcTaokeParams(pid, "", "");
        } else {
            taokeParams = null;
        }
        AlibcTrade.show(activity, new AlibcShopPage(url), showParams, taokeParams, extraParams, new TradeCallback());
    }

    @Override
    public void showMyOrders(Activity activity, int tabPosition, boolean hasNewOrder) {
        // The orders page never passes taoke parameters and has no url to check.
        AlibcTrade.show(activity, new AlibcMyOrdersPage(tabPosition, hasNewOrder), showParams, null, extraParams, new TradeCallback());
    }

    private void clearClipboard() {
        ClipboardManager cm = (ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is overwritten with an empty string only when it currently holds text.
        if (cm.hasText()) {
            cm.setText("");
        }
    }
}
