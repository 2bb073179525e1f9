/*
 * Key and data pair that a page sends to store a value locally, exposed through getters only.
 */
package com.lordaria.bogege.entity;

/**
 * 页面存储本地数据参数 (localStorage_setItem)
 */
public class WebSetDataEntity {
    private String key;
    private String data;

    public String getKey() {
        return key;
    }

    public String getData() {
        return data;
    }
}
