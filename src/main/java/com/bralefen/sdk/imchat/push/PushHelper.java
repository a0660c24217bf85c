/*
 * Keeps one shared IM state: whether the session is a guest's, whether the client is connected,
 * and one ChatroomHelper created on first start. init and guestInit both go through start, which
 * sets the guest flag and creates the decoder only once. setConnected records the connection state
 * as reported from outside.
 */
package com.bralefen.sdk.imchat.push;

import com.bralefen.sdk.base.utils.LogUtils;

/**
 * The IM side of the live SDK. The IM client and its server are not part of these files: packets
 * reach BusinessReceiver by Intent. This keeps the session kind, the connection state and the
 * chatroom decoder.
 */
public class PushHelper {
    private static final PushHelper instance = new PushHelper();
    /**
     * Static and volatile, so a thread that reads it after start sees the decoder. start never
     * replaces one that already exists.
     */
    private static volatile ChatroomHelper chatroomHelper;
    private volatile boolean guest;
    private volatile boolean connected;

    public static PushHelper getInstance() {
        return instance;
    }

    /**
     * Null until init or guestInit has run.
     */
    public static ChatroomHelper getChatroomHelper() {
        return chatroomHelper;
    }

    /**
     * Session of the signed-in user.
     */
    public void init() {
        start(false);
    }

    /**
     * Guest session, after the user's sign-in failed.
     */
    public void guestInit() {
        start(true);
    }

    private void start(boolean asGuest) {
        guest = asGuest;
        // A second init or guestInit keeps the existing decoder and only changes the guest flag.
        if (chatroomHelper == null) {
            chatroomHelper = new ChatroomHelper();
        }
        LogUtils.d("push", "init guest: " + guest);
    }

    /**
     * The state is only stored and logged here. The flag is volatile, so other threads see the
     * latest value.
     */
    public void setConnected(boolean connected) {
        this.connected = connected;
        LogUtils.d("push", "connected: " + connected);
    }
}
