/*
 * Static wrapper over one private SharedPreferences file. Reads go straight to the file. Writes
 * are staged on a cached editor that commit() flushes synchronously and then drops. Staged changes
 * therefore stay invisible to getString and getAll until commit runs.
 */
package com.lordaria.bogege.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordaria.bogege.BogegeApplication;

import java.util.Map;

/**
 * 本地存储: 修改先写入编辑器, commit() 后生效
 */
public class PreferenceTool {
    private static final String NAME = "bogege";
    private static SharedPreferences.Editor editor;
    private static Context owner;

    private static SharedPreferences preferences() {
        return BogegeApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor editor() {
        // 编辑器跟随当前 Application
        if (editor == null || owner != BogegeApplication.getInstance()) {
            // A fresh editor is made when none is cached or the Application instance has changed;
            // any edits still staged on the old editor are lost.
            editor = preferences().edit();
            owner = BogegeApplication.getInstance();
        }
        return editor;
    }

    public static String getString(String key) {
        // A missing key reads as the empty string instead of null.
        return preferences().getString(key, "");
    }

    public static Map<String, ?> getAll() {
        return preferences().getAll();
    }

    public static void putString(String key, String value) {
        editor().putString(key, value);
    }

    public static void remove(String key) {
        editor().remove(key);
    }

    public static void clear() {
        editor().clear();
    }

    public static void commit() {
        editor().commit();
        // Clearing the cached editor makes the next write start a new one.
        editor = null;
    }
}
