/*
 * Carries one message as a packet whose action is always ACTION_MESSAGE. ChatroomHelper.parse
 * reads the payload as UTF-8 JSON and returns an empty list when it is null.
 */
package com.bralefen.comm.im.packet;

/**
 * A message: its info type (e.g. "chatroom") and the payload that channel decodes.
 */
public class MessagePacket extends Packet {
    private static final long serialVersionUID = 1L;
    private final String infoType;
    private final byte[] payload;

    public MessagePacket(int appId, String infoType, byte[] payload) {
        super(appId, ACTION_MESSAGE);
        this.infoType = infoType;
        this.payload = payload;
    }

    public String getInfoType() {
        return infoType;
    }

    /**
     * Returns the stored array itself, so a caller that writes to it changes this packet.
     */
    public byte[] getPayload() {
        return payload;
    }
}
