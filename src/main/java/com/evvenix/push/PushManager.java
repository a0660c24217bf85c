/*
 * Wraps the push SDK's singleton. init registers one receiver whose callbacks store the client id
 * and forward each message payload to one of the two handlers given. Both handlers must be
 * non-null before any message arrives.
 */
package com.evvenix.push;

import android.content.Context;

import com.evvenix.push.handler.GetuiMessageHandler;
import com.evvenix.push.handler.PushMessageHandler;

/**
 * The app's push manager: starts the push SDK, keeps the client id it reports (preferences
 * "GeTui", key "cid"), and hands pass-through messages to the GetuiMessageHandler and tips
 * messages to the PushMessageHandler.
 */
public class PushManager {

    public static void init(Context context, final GetuiMessageHandler getuiMessageHandler,
                            final PushMessageHandler pushMessageHandler) {
        // The receiver's callbacks are given the SDK's context, not the one passed to init.
        com.igexin.sdk.PushManager.getInstance().initialize(context, new com.igexin.sdk.PushManager.Receiver() {
            @Override
            public void onReceiveClientId(Context context, String clientId) {
                // Each reported id overwrites the previous value under the same key.
                context.getSharedPreferences("GeTui", Context.MODE_PRIVATE).edit().putString("cid", clientId).apply();
            }

            @Override
            public void onReceiveMessageData(Context context, String payload) {
                getuiMessageHandler.handleGetuiMsg(context, payload);
            }

            @Override
            public void onReceiveTipsMessage(Context context, String payload) {
                pushMessageHandler.handlePushMsg(context, payload);
            }
        });
    }

    /**
     * Stops pushes addressed to the alias (the user id) reaching this device.
     */
    public static void unbindAlias(Context context, String alias) {
        com.igexin.sdk.PushManager.getInstance().unBindAlias(context, alias, true);
    }
}
