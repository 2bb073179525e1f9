/*
 * Animates floating bitmaps: each startDiverges call asks the provider for a bitmap, builds a
 * Diverge record with start, random control and end points, and runs a 2.5 s animator that
 * advances its progress and redraws. onDraw places each live record on a quadratic Bézier curve by
 * its progress and fades it out, and the animator's end callback drops the record.
 */
package com.lordaria.bogege.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 点赞飘心: 图片从底部中间沿曲线飘向终点, 逐渐淡出
 */
public class DivergeView extends View {
    private static final long DURATION = 2500;
    private final List<Diverge> diverges = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    /**
     * Stored by reference in every later flight, so changing this PointF afterwards moves flights
     * already in the air; when null, flights end at the top centre.
     */
    private PointF endPoint;
    private DivergeViewProvider provider;

    public DivergeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEndPoint(PointF endPoint) {
        this.endPoint = endPoint;
    }

    public void setDivergeViewProvider(DivergeViewProvider provider) {
        this.provider = provider;
    }

    /**
     * 飘出一个 item 对应的图片
     */
    public void startDiverges(Object item) {
        Bitmap bitmap = provider == null ? null : provider.getBitmap(item);
        if (bitmap == null) {
            return;
        }
        Diverge diverge = new Diverge();
        diverge.bitmap = bitmap;
        // Drawing centres the bitmap on the point, so starting half its height above the bottom
        // puts its lower edge on the view's bottom; sizes are read now, so a call before layout
        // places everything at 0.
        diverge.start = new PointF(getWidth() / 2f, getHeight() - bitmap.getHeight() / 2f);
        diverge.end = endPoint != null ? endPoint : new PointF(getWidth() / 2f, 0);
        // 控制点左右随机偏移, 形成曲线
        diverge.control = new PointF(getWidth() / 2f + (random.nextFloat() - 0.5f) * getWidth(),
                (diverge.start.y + diverge.end.y) / 2);
        // The record is drawn from progress 0 on; its control x lies between 0 and the width, e.g.
        // width 400 and nextFloat 0.9 give 200 + 0.4 × 400 = 360.
        diverges.add(diverge);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            diverge.progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the record and redrawing once more clears its last frame from the view.
                diverges.remove(diverge);
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Diverge d : diverges) {
            // t is the 0–1 progress and u its complement; at t = 0.5 the point is 0.25 × start +
            // 0.5 × control + 0.25 × end, so the path bends toward the control point without
            // reaching it.
            float t = d.progress;
            float u = 1 - t;
            // 二次贝塞尔曲线
            float x = u * u * d.start.x + 2 * u * t * d.control.x + t * t * d.end.x;
            float y = u * u * d.start.y + 2 * u * t * d.control.y + t * t * d.end.y;
            // Alpha falls linearly with progress: 255 at the start, 127 halfway, 0 at the end.
            paint.setAlpha((int) (255 * u));
            // Subtracting half the bitmap size makes the curve point the bitmap's centre.
            canvas.drawBitmap(d.bitmap, x - d.bitmap.getWidth() / 2f, y - d.bitmap.getHeight() / 2f, paint);
        }
    }

    private static class Diverge {
        Bitmap bitmap;
        PointF start;
        PointF control;
        PointF end;
        float progress;
    }

    public interface DivergeViewProvider {
        Bitmap getBitmap(Object item);
    }
}
