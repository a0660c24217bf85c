/*
 * Keeps the signed-in user's fields as strings in the private "user_info" preferences file. login
 * writes id, token and nickname, update writes any single key, and logout wipes the whole file.
 * Every getter returns an empty string for a missing key, so callers never see null from a field
 * that was never written. isLogin is derived from the stored id and token alone, and the device id
 * comes from system settings rather than this file.
 */
package com.evvenix.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * The signed-in user, kept in preferences. The user is logged in while a user id and a token
 * are stored; only the sign-in flow stores them.
 */
public class UserManager {
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_NICK_NAME = "nick_name";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_QQ = "qq";
    public static final String KEY_SEX = "sex";

    private final Context context;
    private final SharedPreferences preferences;

    /**
     * Package-private, so instances are created only from within com.evvenix.base.
     */
    UserManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        // Both checks are needed: a stored id with an empty token, or a token with an empty id,
        // still counts as logged out.
        return !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getToken());
    }

    public void login(String userId, String token, String nickName) {
        // apply() updates the in-memory values at once and writes to disk later, so isLogin is
        // already true when this returns. Avatar, phone, qq and sex are left as they were stored.
        preferences.edit().putString(KEY_USER_ID, userId).putString(KEY_TOKEN, token)
                .putString(KEY_NICK_NAME, nickName).apply();
    }

    /**
     * Stores one field of the signed-in user, as the profile dialogs change it.
     */
    public void update(String key, String value) {
        // The key is not checked against the KEY_ constants, so writing KEY_USER_ID or KEY_TOKEN
        // here also changes what isLogin reports.
        preferences.edit().putString(key, value).apply();
    }

    public void logout() {
        // clear() removes every key in the file, the profile fields included, not just the id and
        // token.
        preferences.edit().clear().apply();
    }

    public String getDeviceId() {
        // Read from system settings on each call; logout and the preferences file have no effect
        // on it.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getUserId() {
        return preferences.getString(KEY_USER_ID, "");
    }

    public String getToken() {
        return preferences.getString(KEY_TOKEN, "");
    }

    public String getNickName() {
        return preferences.getString(KEY_NICK_NAME, "");
    }

    /**
     * Same value as getNickName, under the other spelling.
     */
    public String getNickname() {
        return getNickName();
    }

    public String getAvatar() {
        return preferences.getString(KEY_AVATAR, "");
    }

    public String getPhone() {
        return preferences.getString(KEY_PHONE, "");
    }

    public String getQq() {
        return preferences.getString(KEY_QQ, "");
    }

    public String getSex() {
        return preferences.getString(KEY_SEX, "");
    }
}
