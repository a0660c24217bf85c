/*
 * Holds one advert's picture url and its tap target, all as strings as they arrived.
 */
package com.evvenix.bean;

import java.io.Serializable;

/**
 * One advert: its picture and where a tap goes (redirect_type 0 content, 1 album, 2 web page;
 * redirect_data the id or url).
 */
public class AdvertBean implements Serializable {
    private String img_url;
    /**
     * A String, so compare it with "0", "1" or "2" rather than as a number.
     */
    private String redirect_type;
    private String redirect_data;

    public String getImg_url() {
        return img_url;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public String getRedirect_data() {
        return redirect_data;
    }
}
