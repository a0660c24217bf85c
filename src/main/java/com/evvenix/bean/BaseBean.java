/*
 * Holds the status fields shared by every api answer. An int field defaults to 0, so a bean whose
 * code was never set reads as success. Setters exist so a failure can be built locally with a code
 * and message.
 */
package com.evvenix.bean;

import java.io.Serializable;

/**
 * The envelope every api answers with: code 0 is success, any other code comes with msg.
 * Response beans extend it and add their data.
 */
public class BaseBean implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
