// 替代 DoubleClick (com.liys.doubleclicklibrary) 的入口：按 @AAddDoubleClick 给页面控件的点击监听套上防重复点击
package com.liys.doubleclicklibrary;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.liys.doubleclicklibrary.click.annotation.AAddDoubleClick;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ViewDoubleHelper implements Application.ActivityLifecycleCallbacks, MessageQueue.IdleHandler {

    private final Map<Class<?>, List<AAddDoubleClick>> rules = new HashMap<>();
    private final Map<Activity, Boolean> observed = new WeakHashMap<>();
    // 每个控件上次被放行的点击时间
    private final Map<View, Long> lastClicks = new WeakHashMap<>();
    private Activity resumed;

    public static void init(Application application, Class<?> clazz) {
        ViewDoubleHelper helper = new ViewDoubleHelper();
        for (Method method : clazz.getDeclaredMethods()) {
            AAddDoubleClick click = method.getAnnotation(AAddDoubleClick.class);
            if (click != null) {
                List<AAddDoubleClick> list = helper.rules.get(click.activity());
                if (list == null) {
                    list = new ArrayList<>();
                    helper.rules.put(click.activity(), list);
                }
                list.add(click);
            }
        }
        application.registerActivityLifecycleCallbacks(helper);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (rules.containsKey(activity.getClass()) && observed.put(activity, true) == null) {
            activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(() -> wrapAll(activity));
        }
        wrapAll(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (rules.containsKey(activity.getClass())) {
            resumed = activity;
            wrapAll(activity);
            // 数据绑定在之后的消息里才设置监听：主线程每次空闲（下一个点击到来之前）都补套一次
            Looper.myQueue().addIdleHandler(this);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumed == activity) {
            resumed = null;
            Looper.myQueue().removeIdleHandler(this);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public boolean queueIdle() {
        if (resumed != null) {
            wrapAll(resumed);
        }
        return true;
    }

    private void wrapAll(Activity activity) {
        List<AAddDoubleClick> list = rules.get(activity.getClass());
        if (list == null) {
            return;
        }
        for (AAddDoubleClick click : list) {
            for (int id : click.addIds()) {
                View view = activity.findViewById(id);
                if (view != null) {
                    wrap(view, click.times());
                }
            }
        }
    }

    // 该控件及其内部每个有点击监听的控件，已套过的不再套
    private void wrap(View view, long[] times) {
        View.OnClickListener listener = listenerOf(view);
        if (listener != null && !(listener instanceof Guard)) {
            view.setOnClickListener(new Guard(listener, times));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                wrap(group.getChildAt(i), times);
            }
        }
    }

    // 经 View 的 ListenerInfo 读出当前点击监听
    private static View.OnClickListener listenerOf(View view) {
        try {
            Field infoField = View.class.getDeclaredField("mListenerInfo");
            infoField.setAccessible(true);
            Object info = infoField.get(view);
            if (info == null) {
                return null;
            }
            Field listenerField = info.getClass().getDeclaredField("mOnClickListener");
            listenerField.setAccessible(true);
            return (View.OnClickListener) listenerField.get(info);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private class Guard implements View.OnClickListener {
        private final View.OnClickListener listener;
        private final long[] times;

        Guard(View.OnClickListener listener, long[] times) {
            this.listener = listener;
            this.times = times;
        }

        @Override
        public void onClick(View v) {
            long now = SystemClock.uptimeMillis();
            Long last = lastClicks.get(v);
            if (last != null && now - last < times[1]) {
                return;
            }
            lastClicks.put(v, now);
            if (times[0] > 0) {
                v.postDelayed(() -> listener.onClick(v), times[0]);
            } else {
                listener.onClick(v);
            }
        }
    }
}
