/*
 * Read-only parameters for choosing images: a uuid, the number of images and a list of source
 * types. When a value is absent, count reads 0 and sourceType reads null.
 */
package com.lordaria.bogege.entity;

import java.util.List;

/**
 * 选择图片参数 (chooseImage)
 */
public class ChooseImageEntity {
    private String uuid;
    private int count;
    private List<String> sourceType;

    public String getUuid() {
        return uuid;
    }

    public int getCount() {
        return count;
    }

    public List<String> getSourceType() {
        return sourceType;
    }
}
