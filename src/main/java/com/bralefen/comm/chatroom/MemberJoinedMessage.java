/*
 * Carries the members of a chatroom join message. ChatroomHelper builds it for type 201, and the
 * constructor passes that same 201 up as the message type.
 */
package com.bralefen.comm.chatroom;

import java.util.List;

/**
 * Members who joined a chatroom.
 */
public class MemberJoinedMessage extends ChatroomMessage {
    private final List<MemberInfo> members;

    public MemberJoinedMessage(String roomId, int memberCount, List<MemberInfo> members) {
        // The list is kept as given, so changes made by the caller show through getMembers.
        super(201, roomId, memberCount);
        this.members = members;
    }

    public List<MemberInfo> getMembers() {
        return members;
    }
}
