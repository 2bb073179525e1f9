// 替代 SwipeBackHelper (com.jude.swipbackhelper) 的 SwipeBackPage：一个页面的侧滑返回开关
package com.jude.swipbackhelper;

public class SwipeBackPage {

    private boolean enable = true;

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        // Only stored, unlike the library, which also toggles the swipe gesture.
        this.enable = enable;
        return this;
    }
}
