// 替代 PictureSelector (com.luck.picture.lib) 的 LocalMedia：一张选中图片的本地路径
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
