/*
 * Holds the banner answer's data as a list of BannerBean on top of the code and msg envelope. The
 * list is null unless set.
 */
package com.evvenix.evvenix_find_center.data.bean;

import com.evvenix.bean.BaseBean;

import java.util.List;

/**
 * The banner list answer; also the header item of the find list.
 */
public class FindBannerBean extends BaseBean {
    private List<BannerBean> data;

    public List<BannerBean> getData() {
        return data;
    }
}
