/*
 * Runs Task objects on a shared pool of three threads, optionally posting start and complete steps
 * to the main thread's Handler around the background work. The pool and handler live in a holder
 * class, so both are created the first time submit or shutdown touches it.
 */
package com.bralefen.sdk.hjbase.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;

import com.bralefen.sdk.hjbase.base.KeepProguard;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 简单的异步任务
 */
public class JobWorker implements KeepProguard {

    private static class WorkerHolder {
        static ExecutorService executor = Executors.newFixedThreadPool(3);
        static Handler mainHandler = new Handler(Looper.getMainLooper());
    }

    public static abstract class Task<T> implements KeepProguard, Runnable {
        /**
         * When false, run posts nothing to the main thread, so neither start nor complete steps
         * are scheduled.
         */
        private boolean postToMain = true;

        public Task(boolean postStartAndComplete2Main) {
            this.postToMain = postStartAndComplete2Main;
        }

        protected Task() {
            this(true);
        }

        @UiThread
        public void onStart() {
        }

        @WorkerThread
        public abstract T doInBackground();

        @UiThread
        public void onComplete(T result) {
        }

        @Override
        public final void run() {
            T content = null;
            if (postToMain) {
                WorkerHolder.mainHandler.post(new StartRunnable(this));
            }
            try {
                // An exception from the background work is printed and swallowed, so the complete
                // step is still posted with a null result.
                content = doInBackground();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (postToMain) {
                WorkerHolder.mainHandler.post(new CompleteRunnable(this, content));
            }
        }
    }

    public static <T> void submit(Task<T> task) {
        // After shutdown a task is dropped with no error and none of its steps run.
        if (!WorkerHolder.executor.isShutdown()) {
            WorkerHolder.executor.submit(task);
        }
    }

    public static void shutdown() {
        WorkerHolder.executor.shutdown();
    }
}
