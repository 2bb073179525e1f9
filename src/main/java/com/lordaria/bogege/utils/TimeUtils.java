/*
 * Formats seconds as zero-padded hours, minutes and seconds; 3725 gives "01:02:05".
 */
package com.lordaria.bogege.utils;

import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtils {

    /**
     * 秒数转为 HH:mm:ss
     */
    public static String getHMS(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
