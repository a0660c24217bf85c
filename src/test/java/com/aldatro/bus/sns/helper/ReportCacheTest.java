/*
 * Checks that ReportCache holds reports in the "report_record" preferences until the configured
 * maximum count is reached, then uploads them to "common.report" as one batch and clears what it
 * sent. configure sets the limit to 3 on the shared server before any test runs. The test waits
 * for the config manager to report that limit, adds records across it, and then reads both the
 * reports the server received and the local store.
 */
package com.aldatro.bus.sns.helper;

import com.aldatro.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.aldatro.TestUtil;
import com.evvenix.support.lib.ucm.UcmManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class ReportCacheTest extends ServerTest {
    @BeforeClass
    public static void configure() {
        // Runs once before the class, so the value is already in place when the app reads its
        // configuration.
        server.config.put("g_common_report_max_count", "3");
    }

    @Test
    public void recordsAreKeptUntilTheConfiguredCountThenUploadedAndCleared() throws Exception {
        // Without this wait, the records below could be counted against a different limit than 3.
        assertTrue(TestUtil.idleUntil(() -> "3".equals(UcmManager.getInstance().getConfig("g_common_report_max_count"))));
        ReportCache cache = ReportCache.getInstance();
        cache.addRecord(ReportCache.TYPE_DYNAMIC, ReportCache.OBJ_TYPE_POST, "d1");
        cache.addRecord(ReportCache.TYPE_COMMENT, ReportCache.OBJ_TYPE_COMMENT, "c1");
        // Three records have been added so far, including one with an empty obj_id, so the limit
        // has not been crossed and nothing is sent.
        cache.addRecord(ReportCache.TYPE_DYNAMIC, ReportCache.OBJ_TYPE_POST, "");
        assertEquals(0, server.count("common.report"));

        // The fourth record crosses the limit of 3, which starts the first upload.
        cache.addRecord(ReportCache.TYPE_POST, ReportCache.OBJ_TYPE_POST, "p1");
        // A report added before the upload's answer starts no second upload and is kept for the next.
        for (int i = 0; i < 500 && server.users.reports.isEmpty(); i++) {
            Thread.sleep(10);
        }
        // This record is added once the server has received the first batch, so it has to wait for
        // the next batch.
        cache.addRecord(ReportCache.TYPE_DYNAMIC, ReportCache.OBJ_TYPE_POST, "d2");
        SharedPreferences store = RuntimeEnvironment.getApplication().getSharedPreferences("report_record", Context.MODE_PRIVATE);
        // Waits until the key "3" is gone from the store, which happens when the sent records are
        // removed after the upload.
        assertTrue(TestUtil.idleUntil(() -> !store.contains("3")));
        JSONArray sent = JSON.parseArray(server.users.reports.get(0));
        // The first batch carries three entries, and the first one added, d1, is among them.
        assertEquals(3, sent.size());
        assertTrue(server.users.reports.get(0).contains("\"obj_id\":\"d1\""));

        cache.addRecord(ReportCache.TYPE_COMMENT, ReportCache.OBJ_TYPE_COMMENT, "c2");
        // The second upload leaves the store empty; it holds only d2 and c2.
        assertTrue(TestUtil.idleUntil(() -> store.getAll().isEmpty()));
        assertEquals(2, server.users.reports.size());
        assertEquals(2, JSON.parseArray(server.users.reports.get(1)).size());
        assertTrue(server.users.reports.get(1).contains("\"obj_id\":\"d2\""));
    }
}
