package com.lordaria.bogege.entity;

import java.io.Serializable;

/**
 * 看直播 / 回放参数 (app_live), data 为含 detail_id 的 JSON 字符串
 */
public class LookLiveEntity implements Serializable {
    private String type;
    private String data;
    private String uuid;

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public String getUuid() {
        return uuid;
    }
}
