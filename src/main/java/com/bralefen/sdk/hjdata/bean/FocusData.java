/*
 * Groups a page of FocusInfo entries with the offset used to page on.
 */
package com.bralefen.sdk.hjdata.bean;

import java.util.List;

/**
 * One page of feeds; offset is where the next page starts.
 */
public class FocusData {
    public String offset;
    public List<FocusInfo> feeds;
}
