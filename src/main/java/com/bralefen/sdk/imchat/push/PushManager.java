/*
 * Keeps screen listeners in a copy-on-write list and posts each push to the main looper. There,
 * every listener registered at that moment receives it, in the order they were added.
 */
package com.bralefen.sdk.imchat.push;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands pushes to the screens on the main thread.
 */
public class PushManager {
    private static final PushManager instance = new PushManager();
    /**
     * Copy-on-write lets a listener add or remove itself, even from inside onPush, without
     * breaking the loop that delivers a push.
     */
    private final List<PushListener> listeners = new CopyOnWriteArrayList<>();

    public interface PushListener {
        void onPush(int channel, Object data);
    }

    public static PushManager getInstance() {
        return instance;
    }

    public void addListener(PushListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PushListener listener) {
        listeners.remove(listener);
    }

    public void sendPushOnMainThread(final int channel, final Object data) {
        // Delivery happens later on the main thread, so a listener removed before then never gets
        // this push, and one added before then does.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (PushListener listener : listeners) {
                    listener.onPush(channel, data);
                }
            }
        });
    }
}
