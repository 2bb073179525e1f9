/*
 * Holds the url returned after an image upload; it is null if absent.
 */
package com.lordaria.bogege.model;

/**
 * 上传图片结果
 */
public class UploadImageModel {
    private String url;

    public String getUrl() {
        return url;
    }
}
