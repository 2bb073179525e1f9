/*
 * Share data for a live room: title, live_image and code strings, exposed only through getters.
 * Absent values stay null.
 */
package com.lordaria.bogege.model;

/**
 * 直播间分享数据 (live/code)
 */
public class LiveShareModel {
    private String title;
    private String live_image;
    private String code;    // 分享码图片地址

    public String getTitle() {
        return title;
    }

    public String getLive_image() {
        return live_image;
    }

    public String getCode() {
        return code;
    }
}
