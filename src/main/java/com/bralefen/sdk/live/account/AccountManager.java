/*
 * Holds the live SDK's current user in one static field, which stays null until setUser runs.
 */
package com.bralefen.sdk.live.account;

import com.bralefen.sdk.hjdata.bean.AuthorBean;

/**
 * The signed-in user of the live SDK, set by the partner login.
 */
public class AccountManager {
    private static AuthorBean user;

    public static void setUser(AuthorBean author) {
        user = author;
    }

    public static AuthorBean getUser() {
        return user;
    }

    public static String getUserName() {
        // Gives an empty name when no user is set. A user that is set but has no nickname still
        // gives null.
        return user == null ? "" : user.nickname;
    }
}
