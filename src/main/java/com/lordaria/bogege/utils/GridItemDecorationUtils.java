/*
 * RecyclerView decoration that gives items a gap on the right and below, then paints those gaps in
 * one colour. getItemOffsets works out, per position, whether the item ends its group and whether
 * it sits in the last group. A group is a row in vertical lists and a column in horizontal ones.
 * onDraw recomputes the same offsets for each visible child and fills them, so the spacing and the
 * painted gaps stay aligned. The Builder collects pixel spacings, the colour and whether the final
 * group keeps its gap.
 */
package com.lordaria.bogege.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表 / 网格分割线: horizontalSpan 为行间距, verticalSpan 为列间距, 间隔处绘制分割线颜色
 */
public class GridItemDecorationUtils extends RecyclerView.ItemDecoration {
    private final int horizontalSpan;
    private final int verticalSpan;
    private final boolean showLastLine;
    private final Paint paint = new Paint();

    private GridItemDecorationUtils(Builder builder) {
        // The float spacings are truncated to whole pixels, so 2.7 becomes 2.
        horizontalSpan = (int) builder.horizontalSpan;
        verticalSpan = (int) builder.verticalSpan;
        showLastLine = builder.showLastLine;
        paint.setColor(builder.color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The Rect is reused across calls, so it is reset first; a detached item or a missing
        // adapter leaves zero offsets.
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        int span = 1;
        boolean vertical = true;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so a grid passes both checks: the span
        // count comes from the first and the orientation from the second. Any other manager keeps
        // a span of 1 and counts as vertical.
        if (manager instanceof GridLayoutManager) {
            span = ((GridLayoutManager) manager).getSpanCount();
        }
        if (manager instanceof LinearLayoutManager) {
            vertical = ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
        }
        // 竖向: 一组为一行; 横向: 一组为一列
        boolean lastGroup = position / span == (count - 1) / span;
        // Example: 10 items with span 3. Position 9 has 9 / 3 = 3, matching (10 - 1) / 3 = 3, so
        // it is in the last group. Position 5 has 5 % 3 = 2, so it ends its row, and position 9
        // also ends its row as the final item.
        boolean lastInGroup = position % span == span - 1 || position == count - 1;
        int groupGap = lastGroup && !showLastLine ? 0 : 1;
        int innerGap = lastInGroup ? 0 : 1;
        if (vertical) {
            // Vertical mode puts the inner gap on the right, sized by verticalSpan, and the group
            // gap below, sized by horizontalSpan. Horizontal mode swaps which gap goes on which
            // side.
            outRect.set(0, 0, innerGap * verticalSpan, groupGap * horizontalSpan);
        } else {
            outRect.set(0, 0, groupGap * verticalSpan, innerGap * horizontalSpan);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // getItemOffsets is reused so the painted bands match exactly the space reserved for
            // each child.
            getItemOffsets(offsets, child, parent, state);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The child's edges are pushed out by its margins, so the bands start outside the
            // margin area.
            int left = child.getLeft() - params.leftMargin;
            int top = child.getTop() - params.topMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            if (offsets.bottom > 0) {
                // The bottom band is widened by the right offset, which fills the corner where a
                // row gap and a column gap meet.
                c.drawRect(left, bottom, right + offsets.right, bottom + offsets.bottom, paint);
            }
            if (offsets.right > 0) {
                c.drawRect(right, top, right + offsets.right, bottom, paint);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private float horizontalSpan;
        private float verticalSpan;
        /**
         * color stays 0, which is fully transparent, unless setColorResource is called.
         */
        private int color;
        private boolean showLastLine;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 列间距 (px)
         */
        public Builder setVerticalSpan(float verticalSpan) {
            this.verticalSpan = verticalSpan;
            return this;
        }

        /**
         * 行间距 (px)
         */
        public Builder setHorizontalSpan(float horizontalSpan) {
            this.horizontalSpan = horizontalSpan;
            return this;
        }

        public Builder setColorResource(int resId) {
            // The resource is resolved immediately through the Builder's context, not when the
            // decoration draws.
            color = ContextCompat.getColor(context, resId);
            return this;
        }

        /**
         * 最后一行 (列) 之后是否也留间距
         */
        public Builder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        public GridItemDecorationUtils build() {
            return new GridItemDecorationUtils(this);
        }
    }
}
