/*
 * Holds one entry's three texts as plain strings with getters and setters and no defaults; any
 * field the config omits stays null.
 */
package com.evvenix.funcenter.bean;

/**
 * One entry of the "g_lytx_pz" config: the live section's header and footer texts and the title
 * of its detail page.
 */
public class UCMFunCenterBean {
    /**
     * The detail page title, per the class comment.
     */
    private String item;
    /**
     * Text above the live section.
     */
    private String sectionHeader;
    private String sectionFooter;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getSectionHeader() {
        return sectionHeader;
    }

    public void setSectionHeader(String sectionHeader) {
        this.sectionHeader = sectionHeader;
    }

    public String getSectionFooter() {
        return sectionFooter;
    }

    public void setSectionFooter(String sectionFooter) {
        this.sectionFooter = sectionFooter;
    }
}
