// 替代 PictureSelector (com.luck.picture.lib) 的 PictureConfig：选择图片的请求码
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
}
