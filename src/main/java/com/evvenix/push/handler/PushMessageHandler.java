/*
 * The app implements this and gives it to PushManager.init, which calls it once per tips message.
 */
package com.evvenix.push.handler;

import android.content.Context;

/**
 * Handles a tips message (its payload text) from the push SDK.
 */
public interface PushMessageHandler {
    void handlePushMsg(Context context, String msg);
}
