/*
 * Wraps a SendCommentDetailBean in data, with the rest of the answer from BaseBean.
 */
package com.aldatro.bus.sns.bean;

import com.evvenix.bean.BaseBean;

/**
 * The answer to a sent comment.
 */
public class SendCommentBean extends BaseBean {
    private SendCommentDetailBean data;

    public SendCommentDetailBean getData() {
        return data;
    }

    public void setData(SendCommentDetailBean data) {
        this.data = data;
    }
}
