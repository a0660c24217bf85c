/*
 * Checks JobWorker.submit's threading. onStart and onComplete run on the main looper's thread,
 * doInBackground runs on another thread, and its return value reaches onComplete. The anonymous
 * task records the calls and the worker thread, and the test idles the looper until the result
 * arrives.
 */
package com.bralefen.sdk.hjbase.utils;

import com.aldatro.TestUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JobWorkerTest {

    @Test
    public void submitRunsStartAndCompleteOnMainThreadWithTheResult() {
        final Thread main = Looper.getMainLooper().getThread();
        final List<String> calls = new ArrayList<>();
        // One-element arrays let the anonymous task write values the test reads afterwards.
        final Thread[] worker = new Thread[1];
        final String[] result = new String[1];
        JobWorker.submit(new JobWorker.Task<String>() {
            @Override
            public void onStart() {
                assertSame(main, Thread.currentThread());
                calls.add("start");
            }

            @Override
            public String doInBackground() {
                worker[0] = Thread.currentThread();
                return "done";
            }

            @Override
            public void onComplete(String content) {
                assertSame(main, Thread.currentThread());
                calls.add("complete");
                result[0] = content;
            }
        });
        // onComplete is posted to the main looper, so idling is what lets it run.
        TestUtil.idleUntil(() -> result[0] != null);
        assertEquals("done", result[0]);
        assertEquals(2, calls.size());
        assertEquals("start", calls.get(0));
        // The background work ran on a thread other than main.
        assertNotSame(main, worker[0]);
    }
}
