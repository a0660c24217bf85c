/*
 * Carries the members of a chatroom quit message. ChatroomHelper builds it for type 202, and the
 * constructor passes that same 202 up as the message type.
 */
package com.bralefen.comm.chatroom;

import java.util.List;

/**
 * Members who left a chatroom.
 */
public class MemberQuitMessage extends ChatroomMessage {
    private final List<MemberInfo> members;

    public MemberQuitMessage(String roomId, int memberCount, List<MemberInfo> members) {
        // The list is kept as given, so changes made by the caller show through getMembers.
        super(202, roomId, memberCount);
        this.members = members;
    }

    public List<MemberInfo> getMembers() {
        return members;
    }
}
