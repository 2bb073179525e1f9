// 替代 PictureSelector (com.luck.picture.lib) 的 PictureMimeType：只有图片类型
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }
}
