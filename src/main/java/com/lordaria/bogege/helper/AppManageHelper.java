/*
 * Tracks live activities in a process-wide static stack that Application lifecycle callbacks keep
 * current. Any caller can then fetch the most recently created activity that is not yet destroyed.
 * init must run with the Application before currentActivity returns anything, and every caller
 * shares the same stack.
 */
package com.lordaria.bogege.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Stack;

/**
 * Activity 栈管理
 */
public class AppManageHelper {
    private static final Stack<Activity> activities = new Stack<>();

    /**
     * 由 Application 调用, 按 Activity 创建 / 销毁维护栈
     */
    public static void init(Application application) {
        // Clears any leftover entries, so the stack reflects only activities created after this
        // registration.
        activities.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // remove(Object) drops that exact instance wherever it sits, not only from the
                // top, so an activity destroyed beneath others still leaves the stack.
                activities.remove(activity);
            }
        });
    }

    /**
     * 当前 (最后创建且未销毁的) Activity
     */
    public static Activity currentActivity() {
        // Returns null before init and after every tracked activity is destroyed, so callers must
        // check the result.
        return activities.isEmpty() ? null : activities.lastElement();
    }
}
