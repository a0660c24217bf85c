/*
 * Holds one chatroom member's uid, set through setUid when ChatroomHelper maps each "members"
 * entry.
 */
package com.bralefen.comm.chatroom;

/**
 * A chatroom member.
 */
public class MemberInfo {
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
