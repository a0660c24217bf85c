/*
 * A serializable one-field holder; id stays null until it is set.
 */
package com.aldatro.bus.sns.bean;

import java.io.Serializable;

/**
 * The comment the server saved: its id.
 */
public class SendCommentDetailBean implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
