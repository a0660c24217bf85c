package com.bralefen.sdk.hjbase.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JobWorkerTest {

    @Test
    public void submitRunsStartAndCompleteOnMainThreadWithTheResult() throws Exception {
        final Thread main = Looper.getMainLooper().getThread();
        final List<String> calls = new ArrayList<>();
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
        long deadline = System.currentTimeMillis() + 5000;
        while (result[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("done", result[0]);
        assertEquals(2, calls.size());
        assertEquals("start", calls.get(0));
        assertNotSame(main, worker[0]);
    }
}
