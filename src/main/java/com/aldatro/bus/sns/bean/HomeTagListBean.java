/*
 * A read-only holder of the channel rows. id is an int here, while TabInfoBean takes its id as a
 * String, so a conversion is needed when making tabs from these rows.
 */
package com.aldatro.bus.sns.bean;

import com.evvenix.bean.BaseBean;

import java.util.List;

/**
 * The Home channels. page_type: "", "0" or "3" news list, "1" web page (url), "2" sorted posts.
 */
public class HomeTagListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String page_type;
        private String url;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPage_type() {
            return page_type;
        }

        public String getUrl() {
            return url;
        }
    }
}
