/*
 * Reports device details: OS release, brand, screen size in pixels from the application's
 * resources, and an identifier that stays the same across calls.
 */
package com.lordaria.bogege.utils;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.lordaria.bogege.BogegeApplication;

import java.util.UUID;

/**
 * 设备信息 (用于请求头)
 */
public class SystemUtils {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static int getScreenWidth() {
        return BogegeApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return BogegeApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 设备标识: 由 ANDROID_ID 生成, 没有时由设备指纹生成, 同一设备保持不变
     */
    public static String getUUID() {
        String androidId = Settings.Secure.getString(BogegeApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = TextUtils.isEmpty(androidId) ? Build.FINGERPRINT : androidId;
        // nameUUIDFromBytes hashes the seed into a name-based UUID, so the same seed always yields
        // the same string; getBytes uses the platform default charset.
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString();
    }
}
