/*
 * Holds a list of FindBean sections under data, with the shared code and msg fields.
 */
package com.evvenix.evvenix_find_center.data.bean;

import com.evvenix.bean.BaseBean;

import java.util.List;

/**
 * The find list and find detail answer: the sections.
 */
public class FindBaseBean extends BaseBean {
    private List<FindBean> data;

    public List<FindBean> getData() {
        return data;
    }
}
