/*
 * Lists the connection states that the IM client reports inside a StatePacket.
 */
package com.bralefen.comm.im;

/**
 * Connection state of the IM client.
 */
public enum ClientState {
    Connected, Disconnected, AuthFailed, LoggedInElsewhere
}
