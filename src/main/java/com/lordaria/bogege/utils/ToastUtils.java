/*
 * Shows a short toast through the application context, so callers need no Activity.
 */
package com.lordaria.bogege.utils;

import android.widget.Toast;

import com.lordaria.bogege.BogegeApplication;

/**
 * 提示
 */
public class ToastUtils {

    public static void showShort(String msg) {
        Toast.makeText(BogegeApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
