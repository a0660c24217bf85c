/*
 * Carries one chatroom message's fields and error details while it is read, before it is turned
 * into a ChatBean.
 */
package com.bralefen.sdk.imchat.push.bean;

/**
 * A chatroom message as BusinessReceiver reads it, before it becomes a ChatBean.
 */
public class ChatMessage {
    public int type;
    public String roomId;
    public String sender;
    public int memberCount;
    /** Text for types 100/103, the member list for 201/202. */
    public Object content;
    public int errno;
    public String errmsg;
}
