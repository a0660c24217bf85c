/*
 * A serializable comment row with a getter and a setter for every field, so it can be filled from
 * a server answer or built locally, for example right after sending a comment. is_lz and
 * show_latest change how the row is shown; type is a plain int with no codes defined in this
 * class.
 */
package com.aldatro.bus.sns.bean;

import java.io.Serializable;

/**
 * A top-level comment of a dynamic, as the comment list shows it.
 */
public class FirstCommentBean implements Serializable {
    private String id;
    /**
     * Same name as the mixture_id parameter CommentDao sends for the dynamic being commented on.
     */
    private String mixture_id;
    private String user_id;
    private String nickname;
    private String avatar;
    private String content;
    private long create_time;
    /** 1 when the commenter wrote the dynamic. */
    private int is_lz;
    /**
     * A plain int; no codes for it are defined in this class.
     */
    private int type;
    /** Shown at the top of the list until the list is loaded again. */
    private boolean show_latest;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMixture_id() {
        return mixture_id;
    }

    public void setMixture_id(String mixture_id) {
        this.mixture_id = mixture_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getIs_lz() {
        return is_lz;
    }

    public void setIs_lz(int is_lz) {
        this.is_lz = is_lz;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShow_latest() {
        return show_latest;
    }

    /**
     * Set on a row to keep it at the top until the next load of the list.
     */
    public void setShow_latest(boolean show_latest) {
        this.show_latest = show_latest;
    }
}
