// 替代 HappyBubble (com.xujiaji.happybubble) 的 BubbleLayout：画带小箭头的圆角气泡，内容放在气泡里
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {

    /**
     * 箭头所在的边
     */
    public enum Look {LEFT, TOP, RIGHT, BOTTOM}

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int shadowRadius;
    private final int bubblePadding;
    private int bubbleColor = 0xFFFFFFFF;
    private int shadowColor = 0xFF999999;
    Look look = Look.BOTTOM;
    private int shadowX;
    private int shadowY;
    private int lookLength;
    int lookWidth;
    private int bubbleRadius;
    private int lookPosition;

    /**
     * Only a Context constructor exists here, unlike HappyBubble's BubbleLayout, which also takes
     * an AttributeSet, so this view cannot be declared in an XML layout.
     */
    public BubbleLayout(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        shadowRadius = (int) (2 * density);
        bubblePadding = (int) (8 * density);
        lookLength = lookWidth = (int) (13 * density);
        bubbleRadius = (int) (8 * density);
        setWillNotDraw(false);
        // 阴影需要软件绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        updatePadding();
    }

    public void setBubbleColor(int bubbleColor) {
        this.bubbleColor = bubbleColor;
        invalidate();
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        invalidate();
    }

    public void setLook(Look look) {
        this.look = look;
        updatePadding();
    }

    public void setShadowX(int shadowX) {
        this.shadowX = shadowX;
        updatePadding();
    }

    public void setShadowY(int shadowY) {
        this.shadowY = shadowY;
        updatePadding();
    }

    public void setLookLength(int lookLength) {
        this.lookLength = lookLength;
        updatePadding();
    }

    public void setLookWidth(int lookWidth) {
        this.lookWidth = lookWidth;
        invalidate();
    }

    public void setBubbleRadius(int bubbleRadius) {
        this.bubbleRadius = bubbleRadius;
        invalidate();
    }

    /**
     * 箭头起点在本控件中的横坐标（箭头在上下边）或纵坐标（箭头在左右边）
     */
    public void setLookPosition(int lookPosition) {
        this.lookPosition = lookPosition;
        invalidate();
    }

    // 内容留出阴影、箭头和内边距的位置
    private void updatePadding() {
        int edge = shadowRadius + Math.max(Math.abs(shadowX), Math.abs(shadowY)) + bubblePadding;
        setPadding(edge + (look == Look.LEFT ? lookLength : 0), edge + (look == Look.TOP ? lookLength : 0),
                edge + (look == Look.RIGHT ? lookLength : 0), edge + (look == Look.BOTTOM ? lookLength : 0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int edge = shadowRadius + Math.max(Math.abs(shadowX), Math.abs(shadowY));
        RectF rect = new RectF(edge + (look == Look.LEFT ? lookLength : 0), edge + (look == Look.TOP ? lookLength : 0),
                getWidth() - edge - (look == Look.RIGHT ? lookLength : 0), getHeight() - edge - (look == Look.BOTTOM ? lookLength : 0));
        boolean horizontal = look == Look.TOP || look == Look.BOTTOM;
        // 箭头不越过圆角
        float side = horizontal ? rect.width() : rect.height();
        float start = Math.max(bubbleRadius, Math.min(lookPosition - (horizontal ? rect.left : rect.top), side - bubbleRadius - lookWidth));
        path.reset();
        path.addRoundRect(rect, bubbleRadius, bubbleRadius, Path.Direction.CW);
        switch (look) {
            case LEFT:
                path.moveTo(rect.left, rect.top + start);
                path.lineTo(rect.left - lookLength, rect.top + start + lookWidth / 2f);
                path.lineTo(rect.left, rect.top + start + lookWidth);
                break;
            case TOP:
                path.moveTo(rect.left + start, rect.top);
                path.lineTo(rect.left + start + lookWidth / 2f, rect.top - lookLength);
                path.lineTo(rect.left + start + lookWidth, rect.top);
                break;
            case RIGHT:
                path.moveTo(rect.right, rect.top + start);
                path.lineTo(rect.right + lookLength, rect.top + start + lookWidth / 2f);
                path.lineTo(rect.right, rect.top + start + lookWidth);
                break;
            default:
                path.moveTo(rect.left + start, rect.bottom);
                path.lineTo(rect.left + start + lookWidth / 2f, rect.bottom + lookLength);
                path.lineTo(rect.left + start + lookWidth, rect.bottom);
                break;
        }
        path.close();
        paint.setColor(bubbleColor);
        paint.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
