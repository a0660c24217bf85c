/*
 * Carries the outcome of the client's sign-in as a packet whose action is always
 * ACTION_AUTH_RESULT. The app id ties it to one channel.
 */
package com.bralefen.comm.im.packet;

/**
 * The answer to the client's sign-in.
 */
public class AuthResultPacket extends Packet {
    private static final long serialVersionUID = 1L;

    public enum Result {
        AuthOK, AuthFailed
    }

    private final Result result;

    public AuthResultPacket(int appId, Result result) {
        super(appId, ACTION_AUTH_RESULT);
        this.result = result;
    }

    public Result getResult() {
        return result;
    }
}
