/*
 * Holds one banner's cover image url and its target link, both unparsed strings.
 */
package com.evvenix.evvenix_find_center.data.bean;

/**
 * One banner: the picture and the link JumpHelper opens on a tap.
 */
public class BannerBean {
    private String cover_url;
    private String source_url;

    public String getCover_url() {
        return cover_url;
    }

    public String getSource_url() {
        return source_url;
    }
}
