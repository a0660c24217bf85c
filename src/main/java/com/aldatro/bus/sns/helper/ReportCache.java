/*
 * Buffers report records in the private SharedPreferences file "report_record" and sends them in
 * batches to the "common.report" API. addRecord stores each record as ReportBean JSON next to a
 * running item_count, and once the count reaches the limit it calls upload, which queues
 * ReportUploadTask on a single-thread executor. The task joins all stored values into one JSON
 * array and, on a true response, removes exactly the keys it sent. upload does not queue a task
 * while the uploading flag is set, and only the request's answer clears that flag.
 */
package com.aldatro.bus.sns.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvenix.base.AppManager;
import com.evvenix.report.bean.BooleanBean;
import com.evvenix.support.component.volley.ApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.ResponseHandler;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.utils.NetUtil;
import com.aldatro.bus.base.GlobalConfigManager;
import com.aldatro.bus.sns.bean.ReportBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Description: 举报缓存类
 * <p>
 * 缓存格式：item_count----总条目数
 * 其余条目：序号（动态类型时为dynamic_加obj_id）----ReportBean的json
 * <p>
 * json字段：type、obj_type、obj_id
 */

public class ReportCache {

    private static final String TAG = ReportCache.class.getSimpleName();

    //缓存记录的上传帖子
    public static final int TYPE_POST = 1;
    //缓存记录上传的评论
    public static final int TYPE_COMMENT = 2;
    //缓存记录上传的用户
    public static final int TYPE_USER = 3;
    //缓存记录上传的动态
    public static final int TYPE_DYNAMIC = 4;

    //被举报的内容是帖子
    public static final int OBJ_TYPE_POST = 1;
    //被举报的内容是评论
    public static final int OBJ_TYPE_COMMENT = 2;

    // 缓存条目默认最大
    private static final int DEFAULT_MAX_COUNT = 100;

    // 用来标识缓存总数目的KEY
    private static final String ITEM_COUNT_KEY = "item_count";

    /**
     * Created on the first getInstance call, under a class lock with a second null check.
     */
    private static ReportCache instance;

    private SharedPreferences preferences;

    /**
     * Has a single worker thread, so queued upload tasks run one after another.
     */
    private ScheduledThreadPoolExecutor executor;

    private Context context;

    /**
     * Limit cached from getMaxCount. It stays at -1 until the first add, and is re-read on every
     * add while it is not positive.
     */
    private int maxCount = -1;

    /**
     * True from queuing an upload until its answer; adds meanwhile start no second upload.
     */
    private boolean uploading;

    private ReportCache() {
        context = AppManager.getInstance().getContext();
        preferences = context.getSharedPreferences("report_record", Context.MODE_PRIVATE);
        executor = new ScheduledThreadPoolExecutor(1);
    }

    public static ReportCache getInstance() {
        if (instance == null) {
            synchronized (ReportCache.class) {
                if (instance == null) {
                    instance = new ReportCache();
                }
            }
        }
        return instance;
    }

    /**
     * 添加缓存记录
     *
     * @param type 缓存记录的上传类型：评论还是帖子还是，一般是传入public static final int TYPE_XXX
     * @param obj_type    被举报的评论或者帖子
     * @param obj_id  被举报的评论或者帖子id
     */
    public void addRecord(int type, int obj_type, String obj_id) {
        if (!TextUtils.isEmpty(obj_id)) {
            // The stored count plus one; for example, an empty store gives 1. This becomes the new
            // item_count.
            int itemSize = preferences.getInt(ITEM_COUNT_KEY, 0) + 1;
            ReportBean reportBean = new ReportBean();
            reportBean.setType(type);
            reportBean.setObj_type(obj_type);
            reportBean.setObj_id(obj_id);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(ITEM_COUNT_KEY, itemSize);
            // Dynamic reports are keyed by "dynamic_" and obj_id, so reporting the same dynamic
            // twice overwrites one entry while item_count still rises by one. Other types take the
            // new count as key, e.g. "1", "2", "3".
            if (type == ReportCache.TYPE_DYNAMIC) {
                editor.putString("dynamic_" + obj_id, JSONObject.toJSONString(reportBean));
            } else {
                editor.putString(String.valueOf(itemSize), JSONObject.toJSONString(reportBean));
            }
            // apply updates the in-memory preferences at once, so an upload started right after
            // this already sees the new record.
            editor.apply();
            if (maxCount <= 0) {
                maxCount = getMaxCount();
            }
            // The count is not reset here, so once it reaches the limit every later add tries
            // another upload, when none is under way, until a successful upload clears the store.
            if (itemSize >= maxCount) {
                upload();
            }
        }
    }

    /**
     * Can also be called directly to flush the cache; it does nothing while a batch is in flight
     * or the network is unavailable.
     */
    public void upload() {
        if (!uploading && NetUtil.isNetworkAvailable(context)) {
            uploading = true;
            executor.execute(new ReportUploadTask());
        }
    }

    /**
     * 缓存池的最大容量
     */
    private int getMaxCount() {
        // Example: a config value of "50" gives 50, while an empty or unparsable value keeps the
        // default of 100.
        int maxCount = DEFAULT_MAX_COUNT;
        String commonReportMaxCount = GlobalConfigManager.getInstance().getConfigValue("g_common_report_max_count");
        if (!TextUtils.isEmpty(commonReportMaxCount)) {
            try {
                maxCount = Integer.parseInt(commonReportMaxCount);
            } catch (Exception e) {
            }
        }
        return maxCount;
    }

    /**
     * 缓存记录上传任务
     */

    private class ReportUploadTask implements Runnable {

        @Override
        public void run() {
            Map<String, ?> all = preferences.getAll();
            // Takes item_count out of the map so that only record JSON strings remain to be joined
            // and later removed.
            Object itemCount = all.remove(ITEM_COUNT_KEY);
            if ((int) itemCount > 0) {
                try {
                    // Joins the values with commas, then swaps the trailing comma for "]"; for
                    // example, two records give "[{...},{...}]".
                    StringBuffer sb = new StringBuffer();
                    sb.append("[");
                    for (Iterator iterator = all.values().iterator(); iterator.hasNext(); ) {
                        sb.append((String) iterator.next()).append(",");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                    sb.append("]");
                    HashMap<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("params[data_json]", sb.toString());
                    paramsMap.put("api", "common.report");

                    ApiClient.request(paramsMap, TAG, new ResponseHandler.Listener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onResponse(Object response) {
                            parseResponse((String) response);
                        }

                        public void parseResponse(String response) {
                            // Clears the flag whatever the result, so a later add or upload call
                            // can queue a new batch.
                            uploading = false;
                            try {
                                BooleanBean booleanBean = JSON.parseObject(response, BooleanBean.class);
                                // The records stay stored unless the response's data field is
                                // true.
                                if (booleanBean != null && booleanBean.isData()) {
                                    SharedPreferences.Editor editor = preferences.edit();
                                    // Removes the records sent, and item_count when nothing was
                                    // added meanwhile, so numbering starts again at 1.
                                    for (String key : all.keySet()) {
                                        editor.remove(key);
                                    }
                                    if (itemCount.equals(preferences.getInt(ITEM_COUNT_KEY, 0))) {
                                        editor.remove(ITEM_COUNT_KEY);
                                    }
                                    editor.commit();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // After a failed request the records stay stored for the next upload
                            // attempt.
                            uploading = false;
                        }
                    }, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
