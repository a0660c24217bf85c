/*
 * One tile in a section, holding its image URL, title, subtitle and id, plus optional live-room
 * fields that are read from and rebuilt into an Android Bundle.
 */
package com.evvenix.funcenter.bean;

import android.os.Bundle;
import android.text.TextUtils;

public class ItemImageBean {
    private String imageUrl;
    private String title;
    private String subTitle;
    private String id;
    /**
     * Stays 0 when no bundle is given, and Bundle.getInt also gives 0 when the "type" key is
     * missing.
     */
    private int type;
    /**
     * These four fields have no access modifier, so other classes in this package can reach them.
     */
    String liveId;
    String background;
    String sn;
    String channel;

    public ItemImageBean(String imageUrl, String title, String subTitle, String id, Bundle bundle) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.subTitle = subTitle;
        this.id = id;
        if (bundle != null) {
            type = bundle.getInt("type");
            liveId = bundle.getString("liveId");
            background = bundle.getString("background");
            sn = bundle.getString("sn");
            channel = bundle.getString("channel");
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getID() {
        return id;
    }

    /**
     * Returns null unless liveId is non-empty. Book tiles are built with a null bundle, so they
     * always give null here, while live tiles give a new Bundle with the same five keys the
     * constructor reads.
     */
    public Bundle getBundle() {
        Bundle bundle = null;
        if (!TextUtils.isEmpty(liveId)) {
            bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("sn", sn);
            bundle.putString("background", background);
            bundle.putString("liveId", liveId);
            bundle.putString("channel", channel);
        }
        return bundle;
    }
}
