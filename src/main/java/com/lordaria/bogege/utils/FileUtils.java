/*
 * Static file helpers: locating the cache and public storage directories, creating folders and
 * files, writing a bitmap as PNG, measuring and deleting directory trees, and formatting byte
 * counts. createFile and saveBitmap log I/O failures instead of throwing them, so callers get no
 * failure signal.
 */
package com.lordaria.bogege.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.lordaria.bogege.BogegeApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 应用缓存目录
     */
    public static String getCacheDirPath() {
        return BogegeApplication.getInstance().getCacheDir().getAbsolutePath();
    }

    public static void createFolder(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdirs also creates missing parents; its boolean result is ignored.
            dir.mkdirs();
        }
    }

    public static String getExternalStoragePublicDirectory(String type) {
        return Environment.getExternalStoragePublicDirectory(type).getAbsolutePath();
    }

    /**
     * 在 dir 下创建文件, 返回其路径
     */
    public static String createFile(String dir, String name) {
        File file = new File(dir, name);
        try {
            file.getParentFile().mkdirs();
            // createNewFile leaves an existing file as it is. The path below is returned even when
            // creation failed.
            file.createNewFile();
        } catch (IOException e) {
            LogUtils.e("创建文件失败 " + e.getMessage());
        }
        return file.getAbsolutePath();
    }

    /**
     * 以 PNG 格式保存图片
     */
    public static void saveBitmap(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect. Try-with-resources closes
            // the stream even if compress fails.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            LogUtils.e("保存图片失败 " + e.getMessage());
        }
    }

    /**
     * 文件大小转为 B / KB / MB / GB
     */
    public static String formetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Example: 1536 gives 1536 / 1024.0 = 1.5, formatted as 1.50KB; 1048576 skips this branch
        // and gives 1.00MB.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            // 1024 * 1024 * 1024 is 1073741824, still inside int range, so the comparison does not
            // overflow.
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * 目录 (或文件) 的总字节数
     */
    public static double getDirSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        // Sizes are summed as a double. listFiles returns null on an I/O error, and that case
        // counts as 0.
        double size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    /**
     * 删除目录及其内容
     */
    public static void deleteDirection(File file) {
        if (!file.exists()) {
            return;
        }
        // Children are deleted before the directory itself, because File.delete does not remove a
        // non-empty directory; every delete result is ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirection(child);
            }
        }
        file.delete();
    }
}
