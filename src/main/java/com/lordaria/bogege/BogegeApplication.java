/*
 * Sets up process-wide state at startup: onCreate stores the instance for the static getInstance,
 * then starts Activity stack tracking and registers UnifiedDoubleClick with ViewDoubleHelper.
 */
package com.lordaria.bogege;

import android.app.Application;

import com.liys.doubleclicklibrary.ViewDoubleHelper;
import com.lordaria.bogege.helper.AppManageHelper;
import com.lordaria.bogege.listener.UnifiedDoubleClick;

public class BogegeApplication extends Application {
    /**
     * Null until onCreate runs, so getInstance returns null if called before then.
     */
    private static BogegeApplication instance;

    public static BogegeApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 记录 Activity 栈
        AppManageHelper.init(this);
        // 标题栏防重复点击
        ViewDoubleHelper.init(this, UnifiedDoubleClick.class);
    }
}
