/*
 * Carries only the uuid of a page's request to read local data.
 */
package com.lordaria.bogege.entity;

/**
 * 页面读取本地数据参数 (app_init)
 */
public class WebGetDataEntity {
    private String uuid;

    public String getUuid() {
        return uuid;
    }
}
