/*
 * Pairs a JobWorker task with its result, so the result can be posted to another thread as a
 * Runnable. Each run calls onComplete once.
 */
package com.bralefen.sdk.hjbase.utils;

/**
 * Hands a task's result to its onComplete on the thread it is posted to.
 */
class CompleteRunnable<T> implements Runnable {
    private final JobWorker.Task<T> task;
    private final T content;

    CompleteRunnable(JobWorker.Task<T> task, T content) {
        this.task = task;
        this.content = content;
    }

    @Override
    public void run() {
        task.onComplete(content);
    }
}
