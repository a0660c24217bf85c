/*
 * Extends the shared envelope bean with a boolean data field and its getter and setter.
 */
package com.evvenix.report.bean;

import com.evvenix.bean.BaseBean;

/**
 * An answer whose data is a yes or no.
 */
public class BooleanBean extends BaseBean {
    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
