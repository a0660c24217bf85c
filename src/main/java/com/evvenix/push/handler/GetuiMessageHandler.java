/*
 * The app implements this and gives it to PushManager.init, which calls it once per pass-through
 * message.
 */
package com.evvenix.push.handler;

import android.content.Context;

/**
 * Handles a pass-through message (its payload text) from the push SDK.
 */
public interface GetuiMessageHandler {
    void handleGetuiMsg(Context context, String msg);
}
