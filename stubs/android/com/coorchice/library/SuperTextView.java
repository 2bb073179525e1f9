// 替代 SuperTextView (com.coorchice.library)：只保留渐变色背景，由起止两色画成 GradientDrawable
package com.coorchice.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class SuperTextView extends TextView {

    private int shaderStartColor;
    private int shaderEndColor;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView setShaderStartColor(int color) {
        shaderStartColor = color;
        paintShader();
        return this;
    }

    public SuperTextView setShaderEndColor(int color) {
        shaderEndColor = color;
        paintShader();
        return this;
    }

    // 从上到下渐变
    private void paintShader() {
        // Replaces the view's whole background each time either colour is set.
        setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{shaderStartColor, shaderEndColor}));
    }
}
