/*
 * Holds the partner token under data.token, alongside the shared code and msg. Data may be absent,
 * and FunCenterPresenter checks it for null before reading the token.
 */
package com.evvenix.funcenter.bean;

import com.evvenix.bean.BaseBean;

/**
 * The answer of the third-party token api: the token that links the user to a partner SDK.
 */
public class ThirdTokenBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until set.
         */
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
