// 替代 SwipeBackHelper (com.jude.swipbackhelper)：只记下每个页面是否允许侧滑返回，不含手势
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public class SwipeBackHelper {

    private static final Map<Activity, SwipeBackPage> pages = new WeakHashMap<>();

    /**
     * Makes a page on first lookup; no onCreate call is needed first.
     */
    public static SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = pages.get(activity);
        if (page == null) {
            page = new SwipeBackPage();
            pages.put(activity, page);
        }
        return page;
    }
}
