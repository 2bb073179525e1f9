package com.lordaria.bogege.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * 通知系统相册有新图片
 */
public class AlbumNotifyHelper {

    /**
     * 让媒体库扫描已保存的图片 (Android 10 起媒体库不许直接写 _data)
     *
     * @param path 图片路径
     * @param time 拍摄时间 (毫秒), 扫描时由文件得出
     */
    public static void insertImageToMediaStore(Context context, String path, long time) {
        String mime = path.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{mime}, null);
    }
}
