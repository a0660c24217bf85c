/*
 * Holds one chatroom push as the screens receive it: the room, member count, error fields and the
 * user and text the message is about. parse fills content, text and the user from a message's
 * content string.
 */
package com.bralefen.sdk.imchat.push.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bralefen.sdk.hjdata.bean.AuthorBean;

/**
 * A chatroom push for the screens. action tells what happened: the chatroom message type, the
 * payload's own "type", 16 for a member who left, 1/2/3 for connected, logged in elsewhere and
 * disconnected.
 */
public class ChatBean {
    public int action;
    public int type;
    public int errno;
    public String errmsg;
    public String roomId;
    public int memberCount;
    /** The user the push is about. */
    public AuthorBean anchorBean = new AuthorBean();
    public String content;
    public String text;

    /**
     * Reads a message's content. A JSON object may give "type" (the action), "text", "uid" and
     * "nickname"; other text (e.g. our uid after a join) is kept as it is. False for empty or broken
     * content.
     */
    public boolean parse(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        this.content = content;
        // Only content starting with "{" is read as JSON. Any other text stays in content, with
        // text and the user left as they were.
        if (content.startsWith("{")) {
            try {
                JSONObject obj = JSON.parseObject(content);
                // action changes only when the JSON has a type key, so otherwise it keeps the
                // value set before parse.
                if (obj.containsKey("type")) {
                    action = obj.getIntValue("type");
                }
                text = obj.getString("text");
                // A missing key gives null, so uid and nickname are overwritten even when absent.
                anchorBean.uid = obj.getString("uid");
                anchorBean.nickname = obj.getString("nickname");
            } catch (JSONException e) {
                // content is already stored by this point, so a failed parse still leaves it set.
                return false;
            }
        }
        return true;
    }
}
