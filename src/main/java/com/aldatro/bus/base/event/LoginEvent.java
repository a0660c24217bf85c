/*
 * A plain flag holder; ThirdLoginDialog posts it with logined true after a sign-in.
 */
package com.aldatro.bus.base.event;

/**
 * Posted on the event bus when the user logs in or out.
 */
public class LoginEvent {
    private boolean logined;

    public boolean isLogined() {
        return logined;
    }

    public void setLogined(boolean logined) {
        this.logined = logined;
    }
}
