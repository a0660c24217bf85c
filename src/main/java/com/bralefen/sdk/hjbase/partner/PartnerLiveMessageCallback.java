package com.bralefen.sdk.hjbase.partner;

import com.bralefen.sdk.hjbase.base.KeepProguard;

/**
 * The host's callback for user messages of the live SDK. Nothing in these files sends it one, so it
 * declares no method.
 */
public interface PartnerLiveMessageCallback extends KeepProguard {
}
