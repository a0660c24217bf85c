/*
 * Sends register, unregister and post through the default EventBus, so every part of the SDK
 * shares one bus.
 */
package com.bralefen.sdk.hjbase.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The SDK's event bus.
 */
public class EventBusManager {

    /**
     * Check this before register, because EventBus throws when the same subscriber is registered
     * twice.
     */
    public static boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
