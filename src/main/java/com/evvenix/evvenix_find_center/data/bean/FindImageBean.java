/*
 * Holds one tile's texts and urls, all strings as received. An absent tip url is null or empty,
 * and then no corner image is shown.
 */
package com.evvenix.evvenix_find_center.data.bean;

/**
 * One tool tile: its image, an optional corner tip image, a name and the link JumpHelper opens.
 */
public class FindImageBean {
    private String name;
    private String url;
    private String image_url;
    /**
     * The optional corner badge picture.
     */
    private String image_tips_url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getImage_tips_url() {
        return image_tips_url;
    }
}
