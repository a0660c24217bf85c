/*
 * Wraps a JobWorker task's onStart as a Runnable, so it can be posted to another thread.
 */
package com.bralefen.sdk.hjbase.utils;

/**
 * Runs a task's onStart on the thread it is posted to.
 */
class StartRunnable implements Runnable {
    private final JobWorker.Task<?> task;

    StartRunnable(JobWorker.Task<?> task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.onStart();
    }
}
