/*
 * Generic list wrapper; getData returns null when no data was set.
 */
package com.lordaria.bogege.model;

import java.util.List;

/**
 * 列表数据
 */
public class PageData<T> {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
