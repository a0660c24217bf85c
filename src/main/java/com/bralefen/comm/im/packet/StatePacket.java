/*
 * Reports a change of ClientState as a packet whose action is always ACTION_STATE, tagged with the
 * app id of its channel.
 */
package com.bralefen.comm.im.packet;

import com.bralefen.comm.im.ClientState;

/**
 * A change of the client's connection state.
 */
public class StatePacket extends Packet {
    private static final long serialVersionUID = 1L;
    private final ClientState state;

    public StatePacket(int appId, ClientState state) {
        super(appId, ACTION_STATE);
        this.state = state;
    }

    public ClientState getState() {
        return state;
    }
}
