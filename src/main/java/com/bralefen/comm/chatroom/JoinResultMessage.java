/*
 * Builds the type-103 message that answers a join, putting the reason into the base class's
 * protected field once the base constructor has run.
 */
package com.bralefen.comm.chatroom;

/**
 * The answer to joining a chatroom: result 0 and our uid, or an error number and its reason.
 */
public class JoinResultMessage extends ChatroomMessage {
    private final int result;
    private final byte[] uid;

    public JoinResultMessage(String roomId, int result, byte[] reason, int memberCount, byte[] uid) {
        super(103, roomId, memberCount);
        this.result = result;
        this.reason = reason;
        // The uid bytes are kept as given, and getUid returns the same array.
        this.uid = uid;
    }

    public int getResult() {
        return result;
    }

    public byte[] getUid() {
        return uid;
    }
}
