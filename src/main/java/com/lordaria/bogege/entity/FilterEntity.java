/*
 * Holds one filter choice for a picker, made of an int for the icon, an int for the filter itself
 * and a display name. All three are set in the constructor and can be replaced through the
 * setters.
 */
package com.lordaria.bogege.entity;

/**
 * 滤镜实体类
 */
public class FilterEntity {
    /**
     * 滤镜图标
     */
    private int filter_img;
    /**
     * 滤镜语句
     */
    private int filter;
    /**
     * 滤镜名
     */
    private String filter_name;

    /**
     * No argument is checked, and both ints are stored as given.
     */
    public FilterEntity(int filter_img, int filter, String filter_name) {
        this.filter_img = filter_img;
        this.filter = filter;
        this.filter_name = filter_name;
    }

    public int getFilter_img() {
        return filter_img;
    }

    public void setFilter_img(int filter_img) {
        this.filter_img = filter_img;
    }

    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public String getFilter_name() {
        return filter_name;
    }

    public void setFilter_name(String filter_name) {
        this.filter_name = filter_name;
    }
}
