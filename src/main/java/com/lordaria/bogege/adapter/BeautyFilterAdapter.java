/*
 * Binds FilterEntity items to rows that show each filter's name and image, colouring the name of
 * the row whose adapter position equals the selected filter index and leaving the others white.
 */
package com.lordaria.bogege.adapter;

import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordaria.bogege.R;
import com.lordaria.bogege.entity.FilterEntity;

public class BeautyFilterAdapter extends BaseQuickAdapter<FilterEntity, BaseViewHolder> {

    /**
     * Selected row position; it starts at 0, so the first row is highlighted before any call to
     * setFilter.
     */
    private int filter = 0;

    public BeautyFilterAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setFilter(int filter) {
        this.filter = filter;
        // Rebinds every row, because the previously highlighted row also has to turn back to
        // white.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FilterEntity entity) {
        Resources resources = mContext.getResources();
        holder.setText(R.id.tv_filter_name, entity.getFilter_name())
                .setTextColor(R.id.tv_filter_name, filter == holder.getAdapterPosition() ? resources.getColor(R.color.color_FF5741) : resources.getColor(R.color.white))
                .setImageResource(R.id.iv_filter, entity.getFilter_img());
    }
}
