package com.lordaria.bogege.utils;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import java.io.File;

/**
 * 通知系统相册有新图片
 */
public class AlbumNotifyHelper {

    /**
     * 把已保存的图片登记到媒体库
     *
     * @param path 图片路径
     * @param time 拍摄时间 (毫秒)
     */
    public static void insertImageToMediaStore(Context context, String path, long time) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, path.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, time);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, time / 1000);
        values.put(MediaStore.Images.ImageColumns.SIZE, file.length());
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
