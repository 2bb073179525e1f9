/*
 * Start-live parameters: the notice id and the push_url stream address, exposed through getters
 * only.
 */
package com.lordaria.bogege.entity;

import java.io.Serializable;

/**
 * 开始直播参数 (start_live), id 为直播预告 id
 */
public class PushLiveEntity implements Serializable {
    private String id;
    private String push_url;

    public String getId() {
        return id;
    }

    public String getPush_url() {
        return push_url;
    }
}
