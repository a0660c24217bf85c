/*
 * A serializable value holder for one tab, filled only through its constructors and read through
 * getters; nothing changes its fields after construction.
 */
package com.aldatro.bus.base.bean;

import java.io.Serializable;

/**
 * One tab of a paged screen: its title, the kind of page it shows and the channel id.
 */
public class TabInfoBean implements Serializable {
    private String name;
    private String pageType;
    private String id;
    /**
     * Null unless the four-argument constructor set it.
     */
    private String url;

    public TabInfoBean(String name, String pageType, String id) {
        this.name = name;
        this.pageType = pageType;
        this.id = id;
    }

    /** A tab whose page is a web page at url. */
    public TabInfoBean(String name, String pageType, String id, String url) {
        this(name, pageType, id);
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getPageType() {
        return pageType;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
