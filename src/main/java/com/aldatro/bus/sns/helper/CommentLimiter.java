/*
 * Rate-limits publishing with a sliding window of timestamps, shared app-wide through one
 * instance. canPublish drops times older than the window and compares how many remain with the
 * limit. recordPublish appends the current time once per publish. Both methods lock the instance,
 * so checks and records from several threads don't interleave.
 */
package com.aldatro.bus.sns.helper;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Keeps a user from publishing too often: at most MAX_PUBLISHES within WINDOW_MS.
 */
public class CommentLimiter {
    static final int MAX_PUBLISHES = 5;
    static final long WINDOW_MS = 60 * 1000;

    private static final CommentLimiter INSTANCE = new CommentLimiter();

    private final Deque<Long> publishTimes = new ArrayDeque<>();

    public static CommentLimiter getInstance() {
        return INSTANCE;
    }

    public synchronized boolean canPublish() {
        long now = System.currentTimeMillis();
        // Times are kept oldest first, so trimming stops at the first one still inside the window;
        // a time exactly 60000 ms old is already dropped.
        while (!publishTimes.isEmpty() && now - publishTimes.peekFirst() >= WINDOW_MS) {
            publishTimes.pollFirst();
        }
        // For example, four publishes in the last minute allow a fifth, while five block until the
        // oldest ages out.
        return publishTimes.size() < MAX_PUBLISHES;
    }

    /**
     * Counts count publishes made now.
     */
    public synchronized void recordPublish(int count) {
        long now = System.currentTimeMillis();
        // A count of zero or less records nothing.
        for (int i = 0; i < count; i++) {
            publishTimes.addLast(now);
        }
    }
}
