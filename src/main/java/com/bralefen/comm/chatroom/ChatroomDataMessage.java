/*
 * Adds the sender, the payload bytes and a registered-user count to a base message of type 100.
 * The total member count lives in the base class and is read back under a second name.
 */
package com.bralefen.comm.chatroom;

/**
 * Data sent to a chatroom by one of its members.
 */
public class ChatroomDataMessage extends ChatroomMessage {
    private final String sender;
    private final byte[] content;
    private final int registeredUserCount;

    public ChatroomDataMessage(String roomId, String sender, byte[] content, int totalMemberCount,
                               int registeredUserCount) {
        super(100, roomId, totalMemberCount);
        this.sender = sender;
        // The array is kept as given and getContent returns that same array, so a change made by
        // the creator or by any reader shows in the message.
        this.content = content;
        this.registeredUserCount = registeredUserCount;
    }

    public String getSender() {
        return sender;
    }

    public byte[] getContent() {
        return content;
    }

    public int getTotalMemberCount() {
        // The same value that getMemberCount returns.
        return getMemberCount();
    }

    public int getRegisteredUserCount() {
        return registeredUserCount;
    }
}
