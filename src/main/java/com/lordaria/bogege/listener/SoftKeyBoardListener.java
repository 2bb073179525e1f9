/*
 * Detects the soft keyboard by checking the window's visible height on every global layout pass. A
 * large shrink is reported as show and a large growth as hide. The first measurement only records
 * a baseline. Later heights are compared with the baseline from the last callback, so small
 * changes never move it.
 */
package com.lordaria.bogege.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 软键盘弹出 / 收起监听: 比较根视图可见高度的变化
 */
public class SoftKeyBoardListener {
    private final View rootView;
    private int rootViewVisibleHeight;
    private final OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
        rootView = activity.getWindow().getDecorView();
        // The lambda captures this object, so the decor view's observer keeps the instance
        // reachable for as long as the listener stays registered.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight;
                return;
            }
            if (rootViewVisibleHeight == visibleHeight) {
                return;
            }
            // 可见高度变化超过 200px 视为键盘弹出或收起
            if (rootViewVisibleHeight - visibleHeight > 200) {
                // Example: a baseline of 1800 and a visible height of 1000 give 800, which is over
                // 200, so keyBoardShow(800) fires and the baseline becomes 1000.
                listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                rootViewVisibleHeight = visibleHeight;
            } else if (visibleHeight - rootViewVisibleHeight > 200) {
                listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                rootViewVisibleHeight = visibleHeight;
            }
        });
    }

    /**
     * The new instance is not returned; the layout listener registered in its constructor keeps it
     * alive.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity, listener);
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
