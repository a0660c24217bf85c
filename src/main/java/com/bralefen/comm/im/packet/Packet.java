/*
 * Base of the IM client's packets. Each subclass fixes its action code in its constructor, and the
 * app id ties the packet to a channel such as PushChannel.CHATROOM, which is 2. Being
 * Serializable, a packet can be put into an Intent extra.
 */
package com.bralefen.comm.im.packet;

import java.io.Serializable;

/**
 * A packet of the IM client: the app id of its channel and its action.
 */
public class Packet implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The action codes 1, 4 and 8 are distinct powers of two.
     */
    public static final int ACTION_MESSAGE = 1;
    public static final int ACTION_STATE = 4;
    public static final int ACTION_AUTH_RESULT = 8;

    private final int appId;
    private final int action;

    public Packet(int appId, int action) {
        this.appId = appId;
        this.action = action;
    }

    public int getAppId() {
        return appId;
    }

    public int getAction() {
        return action;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{appId=" + appId + ", action=" + action + "}";
    }
}
