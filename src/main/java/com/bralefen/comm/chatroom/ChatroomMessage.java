/*
 * Base of the chatroom messages: type, room and member count are fixed at construction, and only
 * reason stays writable, for subclasses.
 */
package com.bralefen.comm.chatroom;

/**
 * A message of a chatroom. Types: 100 data, 103 join result, 201 members joined, 202 members quit;
 * 101 and 102 carry nothing more.
 */
public class ChatroomMessage {
    private final int type;
    private final String roomId;
    private final int memberCount;
    /** Why a request failed, if it did. */
    protected byte[] reason;

    /**
     * Leaves reason null; subclasses that carry one, like JoinResultMessage, set the protected
     * field afterwards.
     */
    public ChatroomMessage(int type, String roomId, int memberCount) {
        this.type = type;
        this.roomId = roomId;
        this.memberCount = memberCount;
    }

    public int getType() {
        return type;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public byte[] getReason() {
        // Returns the stored array itself, not a copy.
        return reason;
    }
}
