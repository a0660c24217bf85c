/*
 * Forwards page resume and pause to the analytics agent, and records an "enter_from_notification"
 * event carrying the notification type and trace id.
 */
package com.bralefen.sdk.hjbase.eventbus;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Page and notification statistics, sent through the analytics agent.
 */
public class EventAgentWrapper {

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onEnterFromNotification(Context context, int notificationType, String traceId) {
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(notificationType));
        // A null trace id is sent as an empty string, so the map never holds null. The type is
        // sent as decimal text, so 3 gives "3".
        map.put("traceid", traceId == null ? "" : traceId);
        MobclickAgent.onEvent(context, "enter_from_notification", map);
    }
}
