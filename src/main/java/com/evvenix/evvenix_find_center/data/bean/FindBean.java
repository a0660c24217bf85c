/*
 * Holds one section's id, display name, layout type and tool tiles. The type is an int whose
 * values are defined by the adapter that reads it, not here.
 */
package com.evvenix.evvenix_find_center.data.bean;

import java.util.List;

/**
 * One section of the find list: a title, a type that picks the grid layout and its tools.
 */
public class FindBean {
    private int id;
    private String name;
    private int type;
    /**
     * May be null when the answer has no tools.
     */
    private List<FindImageBean> tools;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List<FindImageBean> getTools() {
        return tools;
    }
}
