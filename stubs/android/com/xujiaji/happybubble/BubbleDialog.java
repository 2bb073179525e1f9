// 替代 HappyBubble (com.xujiaji.happybubble) 的 BubbleDialog：把内容放进气泡，显示在被点击控件的指定一侧
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

public class BubbleDialog extends Dialog {

    /**
     * 弹窗相对被点击控件的位置
     */
    public enum Position {LEFT, TOP, RIGHT, BOTTOM}

    private View content;
    private BubbleLayout bubbleLayout;
    private View clickedView;
    private Position position = Position.TOP;
    private boolean softShowUp;
    // 软键盘弹起时点击控件会移动，弹窗跟着重新定位
    private final ViewTreeObserver.OnGlobalLayoutListener follow = this::place;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    }

    public BubbleDialog addContentView(View view) {
        content = view;
        return this;
    }

    public BubbleDialog setBubbleLayout(BubbleLayout bubbleLayout) {
        this.bubbleLayout = bubbleLayout;
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        clickedView = view;
        return this;
    }

    public BubbleDialog setPosition(Position position) {
        this.position = position;
        return this;
    }

    public BubbleDialog softShowUp() {
        softShowUp = true;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (bubbleLayout == null) {
            bubbleLayout = new BubbleLayout(getContext());
        }
        // 箭头朝向被点击的控件
        bubbleLayout.setLook(BubbleLayout.Look.values()[(position.ordinal() + 2) % 4]);
        if (content != null) {
            bubbleLayout.addView(content);
        }
        setContentView(bubbleLayout);
    }

    @Override
    public void show() {
        super.show();
        place();
        if (softShowUp && clickedView != null) {
            clickedView.getViewTreeObserver().addOnGlobalLayoutListener(follow);
        }
    }

    @Override
    public void dismiss() {
        if (clickedView != null) {
            clickedView.getViewTreeObserver().removeOnGlobalLayoutListener(follow);
        }
        super.dismiss();
    }

    // 按被点击控件在屏幕上的位置摆放弹窗，箭头对准控件中心
    private void place() {
        if (clickedView == null || !isShowing()) {
            return;
        }
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        bubbleLayout.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
        int w = bubbleLayout.getMeasuredWidth();
        int h = bubbleLayout.getMeasuredHeight();
        int[] loc = new int[2];
        clickedView.getLocationOnScreen(loc);
        int cx = loc[0] + clickedView.getWidth() / 2;
        int cy = loc[1] + clickedView.getHeight() / 2;
        int x;
        int y;
        switch (position) {
            case LEFT:
                x = loc[0] - w;
                y = cy - h / 2;
                break;
            case RIGHT:
                x = loc[0] + clickedView.getWidth();
                y = cy - h / 2;
                break;
            case TOP:
                x = cx - w / 2;
                y = loc[1] - h;
                break;
            default:
                x = cx - w / 2;
                y = loc[1] + clickedView.getHeight();
                break;
        }
        x = Math.max(0, Math.min(x, dm.widthPixels - w));
        y = Math.max(0, Math.min(y, dm.heightPixels - h));
        boolean horizontal = position == Position.TOP || position == Position.BOTTOM;
        bubbleLayout.setLookPosition((horizontal ? cx - x : cy - y) - bubbleLayout.lookWidth / 2);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = x;
        params.y = y;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }
}
