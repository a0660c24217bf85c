/*
 * Maps each IM channel to its app id on the server. CHATROOM is 2, the app id that chatroom
 * packets carry.
 */
package com.bralefen.sdk.imchat.push;

/**
 * Channels of the IM client, each with its app id on the IM server.
 */
public enum PushChannel {
    CHATROOM(2);

    private final int appId;

    PushChannel(int appId) {
        this.appId = appId;
    }

    public int getAppId() {
        return appId;
    }
}
