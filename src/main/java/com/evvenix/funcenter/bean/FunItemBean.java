/*
 * Holds one section of the fun-center list: a type code, a header image and title, the tiles shown
 * in it and a label for its "more" link. FunDataManager keeps one of these in its single list slot
 * and checks the type against TYPE_NONE to tell a real section from the empty placeholder.
 */
package com.evvenix.funcenter.bean;

import java.util.List;

public class FunItemBean {
    /**
     * Section type codes. FunDaoImpl builds TYPE_BOOK and TYPE_LIVE sections, and FunDataManager
     * starts its list with a TYPE_NONE placeholder.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_BOOK = 2;
    public static final int TYPE_LIVE = 3;
    public static final int TYPE_NONE = 4;
    private String ItemImage;
    private String ItemTitle;
    private List<ItemImageBean> itemImageBeans;
    private String MoreName;
    private int type;
    private boolean isFetch;//是否当前的数据已经补充好

    /**
     * Builds a placeholder that has only a type: the strings and tile list stay null and isFetch
     * stays false.
     */
    public FunItemBean(int type) {
        this.type = type;
    }

    public FunItemBean(String itemImage, String itemTitle, List<ItemImageBean> itemImageBeans, String moreName, int type, boolean isFetch) {
        ItemImage = itemImage;
        ItemTitle = itemTitle;
        this.itemImageBeans = itemImageBeans;
        MoreName = moreName;
        this.type = type;
        this.isFetch = isFetch;
    }

    public void setFetch(boolean fetch) {
        isFetch = fetch;
    }

    public boolean isFetch() {
        return isFetch;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getItemImage() {
        return ItemImage;
    }

    public void setItemImage(String itemImage) {
        ItemImage = itemImage;
    }

    public String getItemTitle() {
        return ItemTitle;
    }

    public void setItemTitle(String itemTitle) {
        ItemTitle = itemTitle;
    }

    public List<ItemImageBean> getItemImageBeans() {
        return itemImageBeans;
    }

    public void setItemImageBeans(List<ItemImageBean> itemImageBeans) {
        this.itemImageBeans = itemImageBeans;
    }

    public String getMoreName() {
        return MoreName;
    }

    public void setMoreName(String moreName) {
        MoreName = moreName;
    }
}
