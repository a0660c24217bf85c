/*
 * Bridges a WebView page and the native app in both directions. The page calls the
 * @JavascriptInterface methods to read device and user fields (getData), request login, hand over
 * share data, report image info, or ask for navigation (itemClick, which routes on the dataType
 * field to one open* method or falls back to a broadcast). Native code talks back through the
 * static helpers, which post a javascript: URL calling a function on the page's wq object onto the
 * WebView's UI thread. Most open* and handle* methods are hooks that return RESULT_UNSUPPORTED
 * until a subclass overrides them, and every instance shares the one static listener list.
 */
package com.evvenix.jssdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.evvenix.common.R;
import com.evvenix.base.AppManager;
import com.evvenix.base.PageRouter;
import com.evvenix.bean.ShareBaseBean;
import com.evvenix.AppConfig;
import com.evvenix.utils.ShareUtils;
import com.evvenix.utils.ClipboardUtils;
import com.evvenix.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class JsBridge {
    /**
     * Values of the dataType field in itemClick's JSON. Matching is exact and case-sensitive, so a
     * page sending "Image" falls through to the broadcast path.
     */
    protected static final String APP_TYPE = "app";
    protected static final String IMAGE_TYPE = "image";
    protected static final String VIDEO_TYPE = "video";
    protected static final String VIDEO_DOWNLOAD_TYPE = "video_download";
    protected static final String VIDEO_SOURCE_TYPE = "video_source";
    protected static final String GUESS_BET_TYPE = "guess_bet";
    protected static final String GUESS_RANK_TYPE = "guess_rank";
    protected static final String EMPTY_TYPE = "";
    protected static final String CARD_DETAIL_TYPE = "card_detail";
    protected static final String CARD_DOWN_TYPE = "card_down";
    protected static final String EXPRESSION_EXCHANGE_TYPE = "expressionExchange";
    protected static final String COMPETITION_GROUP_TYPE = "competition_group";

    /**
     * Status codes returned by the open* and handle* methods. itemClick discards them, so they
     * only reach subclasses or other callers that invoke these methods directly.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = -1;

    public static final int RESULT_INVALID_PARAM = -2;

    public static final int RESULT_UNSUPPORTED = -3;

    public static final int RESULT_ERROR_MINUS_FOUR = -4;
    public static final int RESULT_ERROR_MINUS_FIVE = -5;

    public static final int RESULT_NO_CONTEXT = -9;

    /**
     * These strings are both the names a page puts in getData's request array and the keys of the
     * JSON object it gets back. Changing one, even its letter case, changes what the page must
     * send and read.
     */
    protected static final String GET_DEVICE_ID = "getDeviceId";
    protected static final String GET_CLIENT_TIME = "getClientTime";
    protected static final String GET_USER_ID = "getUserId";
    protected static final String GET_TOKEN = "getToken";
    protected static final String GET_APP_VERSION = "getAppVersion";
    protected static final String GET_OS_VERSION = "getOsVersion";

    protected static final String GET_NICK_NAME = "getNickName";
    protected static final String GET_PHONE = "getphone";
    protected static final String GET_QQ = "getQq";
    protected static final String GET_AVATAR = "geTavatar";
    protected static final String GET_SEX = "getSex";

    /**
     * Keys read from the JSON passed to itemClick. dataId carries the target id for the topic,
     * news, user and match pages, and url is read only by the inner and outer link handlers.
     */
    public static final String DATA_TYPE_KEY = "dataType";
    public static final String DATA_ID_KEY = "dataId";
    public static final String DATA_ROLE_ID_KEY = "dataRoleId";
    public static final String DATA_ROLE_NAME_KEY = "dataRoleName";
    public static final String URL_KEY = "url";
    public static final String DATA_INFO_KEY = "dataInfo";

    protected static final String INNER = "inner";
    protected static final String OUTER = "outer";
    protected static final String DYNAMIC_TOPIC = "dynamicTopic";
    protected static final String TOPIC = "topic";
    protected static final String NEWS = "news";
    protected static final String USER = "user";
    protected static final String ALBUM = "album";

    /**
     * Extra names under which the broadcasts carry the page's data: JS_JSON_DATA_KEY holds a
     * re-serialized JSON object, and JS_JSON_DATA_HIDE_KEY holds the raw string exactly as the
     * page sent it.
     */
    public static final String JS_JSON_DATA_KEY = "js_json_data";
    public static final String JS_JSON_DATA_HIDE_KEY = "js_json_data_hide";

    /**
     * context must be an Activity for login and the page-routing methods, since they cast it. A
     * non-Activity context only serves getData and the broadcasts.
     */
    protected Context context;
    protected WebView webView;

    /**
     * Static, so it is shared by all bridges in the process and outlives any one WebView. It is
     * created lazily on the first addListener.
     */
    private static List<MessageListener> listeners;

    public JsBridge(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * Duplicates are allowed: adding the same listener twice makes dispatchMessage call it twice,
     * and removeListener takes out only one occurrence.
     */
    public static void addListener(MessageListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public static void removeListener(MessageListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Calls listeners in the order they were added, on the caller's thread. If no listener was
     * ever added, it does nothing.
     */
    public static void dispatchMessage(String data) {
        if (listeners != null) {
            for (MessageListener l : listeners) {
                l.onMessage(data);
            }
        }
    }

    public static void sendShareData(final WebView webView, final String data) {
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:wq.getShareData('" + escapeJs(buildShareJson(data, 0)) + "')");
                }
            });
        }
    }

    public static void sendShareResponse(final WebView webView, final String data, final String status) {
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // START maps to 0, COMPLETE to 1 and CANCEL to -1. Any other status, including
                    // null, stays at 2.
                    int statusCode = 2;
                    if ("START".equals(status)) {
                        statusCode = 0;
                    } else if ("COMPLETE".equals(status)) {
                        statusCode = 1;
                    } else if ("CANCEL".equals(status)) {
                        statusCode = -1;
                    }
                    webView.loadUrl("javascript:wq.shareResponse('" + escapeJs(buildShareJson(data, statusCode)) + "')");
                }
            });
        }
    }

    /**
     * Builds the JSON that both share helpers send. The game field is the last dot-separated
     * segment of the package name, so "com.example.racer" becomes "racer". A name with no dot is
     * kept whole, because lastIndexOf returns -1 and the substring starts at 0. zhGame is the app
     * name with one fixed substring removed, and status is the numeric code chosen by the caller.
     */
    private static String buildShareJson(String channel, int status) {
        Context context = AppManager.getInstance().getContext();
        String packageName = context.getPackageName();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("game", packageName.substring(packageName.lastIndexOf(".") + 1));
        jsonObject.put("zhGame", context.getString(R.string.app_name).replace("掌游宝", ""));
        jsonObject.put("channel", channel);
        jsonObject.put("userId", AppManager.getInstance().getUserManager().getUserId());
        jsonObject.put("status", status);
        return jsonObject.toJSONString();
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal.
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes must be doubled first. If this were done later, the backslashes just added
        // in front of quotes and newlines would be doubled too, and the quote would end the
        // literal. For example, it's becomes it\'s. A null value is returned as null, which
        // callers then concatenate as the text null inside the quotes.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Unlike the other senders, this one does not null-check webView, so callers must pass a live
     * WebView. Locale.US keeps the formatting independent of the device locale. onImgInfoResult is
     * the interface method that accepts image info from the page.
     */
    public static void requestImgInfo(@NonNull final WebView webView, @NonNull final String url) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                String script = String.format(Locale.US, "javascript:wq.getImgInfoByUrl('%1$s')", escapeJs(url));
                LogUtils.print(script);
                webView.loadUrl(script);
            }
        });
    }

    /**
     * Passes the push payload to the page's wq.onPushInfo as a single-quoted string. A null
     * webView makes the call a no-op.
     */
    public static void pushInfo(final WebView webView, final String info) {
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:wq.onPushInfo('" + escapeJs(info) + "')");
                }
            });
        }
    }

    public interface MessageListener {
        void onMessage(String data);
    }

    @JavascriptInterface
    public void login() {
        LogUtils.log("acmegame_jssdk", "login");
        // If a user is already logged in, nothing happens, and nothing is reported back to the
        // page, since the method returns void.
        if (!AppManager.getInstance().getUserManager().isLogin()) {
            // opens the login page for result; 801 is the request code
            AppManager.getInstance().getPageRouter().gotoPageForResult((Activity) context, PageRouter.PAGE_LOGIN, null, 801);
        }
    }

    /**
     * The argument is a JSON array of field names such as ["getUserId","getToken"], and the result
     * is a JSON object with one string value per known name. Unknown names and names whose value
     * is null are left out, so ["getUserId","foo"] yields only {"getUserId":"..."} when a user id
     * exists. Input that is not an array, or an empty array, returns every field through
     * buildAllData.
     */
    @JavascriptInterface
    public String getData(String data) {
        LogUtils.log("acmegame_jssdk", "getData:" + data);
        String result;
        JSONArray dataTypes = null;
        try {
            dataTypes = JSON.parseArray(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This check runs on the raw text, independent of the parse result. Any request mentioning
        // page_feature is therefore also forwarded as a secondary broadcast, whether or not it
        // parsed.
        if (data.contains("page_feature")) {
            sendSecondBroadcast(data);
        }
        if (dataTypes == null || dataTypes.isEmpty()) {
            result = buildAllData();
        } else {
            JSONObject json = new JSONObject();
            for (int i = 0; i < dataTypes.size(); i++) {
                String type = dataTypes.getString(i);
                String value = getJsValue(type);
                if (value != null) {
                    json.put(type, value);
                }
            }
            result = json.toJSONString();
        }
        return result;
    }

    /**
     * Returns null for any name not listed, and getData uses that null to skip the name. The
     * branches here must stay in step with buildAllData.
     */
    protected String getJsValue(String type) {
        if (GET_DEVICE_ID.equals(type)) {
            return AppManager.getInstance().getUserManager().getDeviceId();
        } else if (GET_CLIENT_TIME.equals(type)) {
            return String.valueOf(System.currentTimeMillis());
        } else if (GET_USER_ID.equals(type)) {
            return AppManager.getInstance().getUserManager().getUserId();
        } else if (GET_TOKEN.equals(type)) {
            return AppManager.getInstance().getUserManager().getToken();
        } else if (GET_APP_VERSION.equals(type)) {
            return String.valueOf(AppConfig.APP_VERSION);
        } else if (GET_OS_VERSION.equals(type)) {
            return String.valueOf(android.os.Build.VERSION.SDK_INT);
        } else if (GET_NICK_NAME.equals(type)) {
            return AppManager.getInstance().getUserManager().getNickName();
        } else if (GET_PHONE.equals(type)) {
            return AppManager.getInstance().getUserManager().getPhone();
        } else if (GET_QQ.equals(type)) {
            return AppManager.getInstance().getUserManager().getQq();
        } else if (GET_AVATAR.equals(type)) {
            return AppManager.getInstance().getUserManager().getAvatar();
        } else if (GET_SEX.equals(type)) {
            return AppManager.getInstance().getUserManager().getSex();
        }
        return null;
    }

    /**
     * Unlike getJsValue, this puts every field even when its value is null. fastjson leaves null
     * values out of toJSONString by default, so a missing user id simply drops that key.
     */
    protected String buildAllData() {
        JSONObject json = new JSONObject();
        json.put(GET_DEVICE_ID, AppManager.getInstance().getUserManager().getDeviceId());
        json.put(GET_CLIENT_TIME, String.valueOf(System.currentTimeMillis()));
        json.put(GET_USER_ID, AppManager.getInstance().getUserManager().getUserId());
        json.put(GET_TOKEN, AppManager.getInstance().getUserManager().getToken());
        json.put(GET_APP_VERSION, String.valueOf(AppConfig.APP_VERSION));
        json.put(GET_OS_VERSION, String.valueOf(android.os.Build.VERSION.SDK_INT));
        json.put(GET_NICK_NAME, AppManager.getInstance().getUserManager().getNickName());
        json.put(GET_PHONE, AppManager.getInstance().getUserManager().getPhone());
        json.put(GET_QQ, AppManager.getInstance().getUserManager().getQq());
        json.put(GET_AVATAR, AppManager.getInstance().getUserManager().getAvatar());
        json.put(GET_SEX, AppManager.getInstance().getUserManager().getSex());

        return json.toJSONString();
    }

    /**
     * Any parse failure, or any exception thrown by handleShare, is caught and only printed. The
     * base handleShare does nothing and returns RESULT_UNSUPPORTED.
     */
    @JavascriptInterface
    public void share(String data) {
        LogUtils.log("acmegame_jssdk", "onShare:"+data);
        ShareBaseBean shareBaseBean = null;
        try {
            shareBaseBean = JSON.parseObject(data, ShareBaseBean.class);
            handleShare(shareBaseBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Invalid JSON leaves dataJson null, and the call then does nothing. Otherwise exactly one
     * handler runs: app and inner both open the in-app page, and any unrecognized dataType,
     * including a missing one, goes out as a broadcast.
     */
    @JavascriptInterface
    public void itemClick(String data) {
        LogUtils.log("acmegame_jssdk", "onItemClick:"+data);
        JSONObject dataJson = null;
        try {
            dataJson = JSON.parseObject(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (dataJson != null) {
            String dataType = dataJson.getString(DATA_TYPE_KEY);
            if (INNER.equals(dataType)) {
                openInner(dataJson);
            } else if (OUTER.equals(dataType)) {
                openOuterUrl(dataJson);
            } else if (DYNAMIC_TOPIC.equals(dataType)) {
                openDynamicTopic(dataJson);
            } else if (TOPIC.equals(dataType)) {
                openTopic(dataJson);
            } else if (NEWS.equals(dataType)) {
                openNews(dataJson);
            } else if (USER.equals(dataType)) {
                openUser(dataJson);
            } else if (ALBUM.equals(dataType)) {
                openAlbum(dataJson);
            } else if (APP_TYPE.equals(dataType)) {
                openInner(dataJson);
            } else if (IMAGE_TYPE.equals(dataType)) {
                openImage(dataJson);
            } else if (VIDEO_TYPE.equals(dataType)) {
                openVideo(dataJson);
            } else if (VIDEO_DOWNLOAD_TYPE.equals(dataType)) {
                openVideoDownload(dataJson);
            } else if (VIDEO_SOURCE_TYPE.equals(dataType)) {
                openVideoSource(dataJson);
            } else if (GUESS_BET_TYPE.equals(dataType)) {
                openGuessBet(dataJson);
            } else if (GUESS_RANK_TYPE.equals(dataType)) {
                openGuessRank(dataJson);
            } else if (EXPRESSION_EXCHANGE_TYPE.equals(dataType)) {
                openExpressionExchange(dataJson);
            } else if (COMPETITION_GROUP_TYPE.equals(dataType)) {
                openCompetitionGroup(dataJson);
            } else {
                sendBroadcastData(dataJson);
            }
        }
    }

    @JavascriptInterface
    public void onImgInfoResult(String data) {
        LogUtils.log("acmegame_jssdk", "onImgInfoResult:"+data);
        try {
            onDataReceived(JSON.parseObject(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hook for subclasses; the base ignores the data. A string that fails to parse throws
     * JSONException before this is reached, and that exception is only printed.
     */
    protected void onDataReceived(JSONObject data) {

    }

    /**
     * Sends an implicit broadcast with no target package. The object is re-serialized, so key
     * order and formatting may differ from what the page sent. Any exception is printed and
     * swallowed.
     */
    protected void sendBroadcastData(JSONObject dataJson) {
        try {
            Intent intent = new Intent();
            intent.setAction("com.evvenix.broadcast.action.JS_INTERFACE");
            intent.putExtra(JS_JSON_DATA_KEY, dataJson.toJSONString());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries the untouched request string, not a parsed object, and swallows failures the same
     * way.
     */
    protected void sendSecondBroadcast(String dataJson) {
        try {
            Intent intent = new Intent();
            intent.setAction("com.evvenix.broadcast.action.JS_SECOND_INTERFACE");
            intent.putExtra(JS_JSON_DATA_HIDE_KEY, dataJson);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing or empty url returns RESULT_INVALID_PARAM without navigating. Otherwise the url
     * goes to page 2 under the key url.
     */
    protected int openInner(JSONObject dataJson) {
        String url = dataJson.getString(URL_KEY);
        int result;
        if (TextUtils.isEmpty(url)) {
            result = RESULT_INVALID_PARAM;
        } else {
            Bundle data = new Bundle();
            data.putString("url", url);
            AppManager.getInstance().getPageRouter().gotoPage((Activity) context, 2, data);
            result = RESULT_OK;
        }
        return result;
    }

    /**
     * The url check runs first, so an empty url reports RESULT_INVALID_PARAM even when context is
     * null. A non-empty url is handed to the system as ACTION_VIEW, and any app registered for its
     * scheme may open it.
     */
    protected int openOuterUrl(JSONObject dataJson) {
        String url = dataJson.getString(URL_KEY);
        int result;
        if (TextUtils.isEmpty(url)) {
            result = RESULT_INVALID_PARAM;
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (context != null) {
                try {
                    context.startActivity(intent);
                    result = RESULT_OK;
                } catch (ActivityNotFoundException e) {
                    // no installed app handles the link's scheme
                    result = RESULT_UNSUPPORTED;
                }
            } else {
                result = RESULT_NO_CONTEXT;
            }
        }
        return result;
    }

    /**
     * Returns RESULT_UNSUPPORTED early when the router has no module page 6, before any bundle is
     * built. The id travels as subject_id.
     */
    protected int openDynamicTopic(JSONObject dataJson) {
        String dataId = dataJson.getString(DATA_ID_KEY);
        int result;
        if (TextUtils.isEmpty(dataId)) {
            result = RESULT_INVALID_PARAM;
        } else {
            if(AppManager.getInstance().getPageRouter().getModulePage(6) == null){
                return RESULT_UNSUPPORTED;
            }
            Bundle data = new Bundle();
            data.putString("subject_id", dataId);
            AppManager.getInstance().getPageRouter().startModulePage((Activity) context, 6, data);
            result = RESULT_OK;
        }
        return result;
    }

    /**
     * Follows the same check-then-start pattern with module 0. The one id is put under both
     * topic_id and content_id, so the receiving page finds it under either key.
     */
    protected int openTopic(JSONObject dataJson) {
        String dataId = dataJson.getString(DATA_ID_KEY);
        int result;
        if (TextUtils.isEmpty(dataId)) {
            result = RESULT_INVALID_PARAM;
        } else {

            if(AppManager.getInstance().getPageRouter().getModulePage(0) == null){
                return RESULT_UNSUPPORTED;
            }
            Bundle data = new Bundle();
            data.putString("topic_id", dataId);
            data.putString("content_id", dataId);
            AppManager.getInstance().getPageRouter().startModulePage((Activity) context, 0, data);
            result = RESULT_OK;
        }
        return result;
    }

    /**
     * Uses module 3. game is copied only when the key is present, so a key that is present but
     * null is put in as null.
     */
    protected int openNews(JSONObject dataJson) {
        String dataId = dataJson.getString(DATA_ID_KEY);
        int result;
        if (TextUtils.isEmpty(dataId)) {
            result = RESULT_INVALID_PARAM;
        } else {

            if(AppManager.getInstance().getPageRouter().getModulePage(3) == null){
                return RESULT_UNSUPPORTED;
            }
            Bundle data = new Bundle();
            data.putString("topic_id", dataId);
            data.putString("info_id", dataId);
            if (dataJson.containsKey("game")) {
                data.putString("game", dataJson.getString("game"));
            }
            AppManager.getInstance().getPageRouter().startModulePage((Activity) context, 3, data);
            result = RESULT_OK;
        }
        return result;
    }

    /**
     * There is no module check here: user pages go through gotoPage directly, with the id under
     * both user_id and userid.
     */
    protected int openUser(JSONObject dataJson) {
        String dataId = dataJson.getString(DATA_ID_KEY);
        int result;
        if (TextUtils.isEmpty(dataId)) {
            result = RESULT_INVALID_PARAM;
        } else {
            Bundle data = new Bundle();
            data.putString("user_id", dataId);
            data.putString("userid", dataId);
            AppManager.getInstance().getPageRouter().gotoPage((Activity) context, 1, data);
            result = RESULT_OK;
        }
        return result;
    }

    /**
     * The methods from here that return RESULT_UNSUPPORTED or do nothing are extension points. A
     * subclass overrides the ones it supports, and those that itemClick or share dispatch to then
     * reach the subclass version.
     */
    protected void onExtraData(JSONObject datajson) {

    }

    protected int handleOtherAction(JSONObject datajson) {
        return RESULT_UNSUPPORTED;
    }

    protected int handleShare(ShareBaseBean shareBaseBean) {
        return RESULT_UNSUPPORTED;
    }

    protected int handleRawData(String dataInfo) {
        return RESULT_UNSUPPORTED;
    }

    protected int openExpressionExchange(JSONObject dataJson) {
        return RESULT_UNSUPPORTED;
    }

    protected int openCompetitionGroup(JSONObject dataJson) {
        return RESULT_UNSUPPORTED;
    }

    protected int handleExtraAction(JSONObject dataJson) {
        return RESULT_UNSUPPORTED;
    }

    protected int handleOptionalAction(JSONObject dataJson) {
        return RESULT_UNSUPPORTED;
    }

    protected int handleSpareAction(JSONObject dataJson) {
        return RESULT_UNSUPPORTED;
    }

    protected int handleCustomAction(JSONObject dataJson) {
        return RESULT_UNSUPPORTED;
    }

    protected int handleReservedAction(JSONObject dataJson) {
        return RESULT_UNSUPPORTED;
    }

    protected int handleAdditionalAction(JSONObject dataJson) {
        return RESULT_UNSUPPORTED;
    }

    protected int openAlbum(JSONObject dataJson) {
        return RESULT_UNSUPPORTED;
    }

    /**
     * Unlike openMatchDetail, this does not check dataId. A missing id is passed on as null under
     * matchcataid, and RESULT_OK is always returned.
     */
    protected int openMatch(JSONObject dataJson) {
        String dataId = dataJson.getString(DATA_ID_KEY);
        Bundle data = new Bundle();
        data.putString("matchcataid", dataId);
        AppManager.getInstance().getMatchRouter().gotoPage((Activity) context, 1, data);
        return RESULT_OK;
    }

    /**
     * Uses the match router rather than the page router, with the id under match_id.
     */
    protected int openMatchDetail(JSONObject dataJson) {
        String dataId = dataJson.getString(DATA_ID_KEY);
        int result;
        if (TextUtils.isEmpty(dataId)) {
            result = RESULT_INVALID_PARAM;
        } else {
            Bundle data = new Bundle();
            data.putString("match_id", dataId);
            AppManager.getInstance().getMatchRouter().gotoPage((Activity) context, 2, data);
            result = RESULT_OK;
        }
        return result;
    }

    protected int openImage(JSONObject dataJson) {
        return RESULT_UNSUPPORTED;
    }

    protected int openVideo(JSONObject dataJson) {
        return RESULT_UNSUPPORTED;
    }

    protected int openVideoDownload(JSONObject dataJson) {
        return RESULT_UNSUPPORTED;
    }

    protected int openVideoSource(JSONObject dataJson) {
        return RESULT_UNSUPPORTED;
    }

    protected int openGuessBet(JSONObject dataJson) {
        return RESULT_UNSUPPORTED;
    }

    protected int openGuessRank(JSONObject dataJson) {
        return RESULT_UNSUPPORTED;
    }

    /**
     * Reads the content key. Empty or missing content returns RESULT_INVALID_PARAM and nothing is
     * copied.
     */
    protected int copyText(JSONObject dataJson) {
        String content = dataJson.getString("content");
        if (TextUtils.isEmpty(content)) {
            return RESULT_INVALID_PARAM;
        } else {
            ClipboardUtils.copyText(context, content);
        }
        return RESULT_OK;
    }

    /**
     * Applies the same content rule as copyText, but hands the text to the system share flow
     * instead of the clipboard.
     */
    protected int shareText(JSONObject dataJson) {
        String content = dataJson.getString("content");
        if (TextUtils.isEmpty(content)) {
            return RESULT_INVALID_PARAM;
        } else {
            ShareUtils.shareText(context, content);
        }
        return RESULT_OK;
    }

    /**
     * Empty hook for subclasses to override.
     */
    protected void onReset(){

    }

}
