/*
 * Binds ProductModel rows showing the store name, price, stock and image, plus a per-row select
 * toggle and a shelf action label. Selected rows are tracked as a list of adapter positions that
 * select() toggles and convert() reads to choose the check icon. The public status flag sets the
 * same label text on every row. Clicks on the select icon and on the label are registered as child
 * clicks for the host to handle.
 */
package com.lordaria.bogege.adapter;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordaria.bogege.BogegeApplication;
import com.lordaria.bogege.R;
import com.lordaria.bogege.model.ProductModel;

import java.util.ArrayList;
import java.util.List;

public class ShoppingBagAdapter extends BaseQuickAdapter<ProductModel, BaseViewHolder> {


    /**
     * Applies to all rows at once. setStatus does not notify, so labels change only when rows are
     * rebound.
     */
    public boolean status;

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isStatus() {
        return status;
    }

    public ShoppingBagAdapter(int layoutResId) {
        super(layoutResId);
    }


    /**
     * Holds adapter positions rather than model objects; getSelects exposes this same list.
     */
    private List<Integer> selects = new ArrayList<>();

    // 选中选择位置
    public void select(int position) {
        // Toggles membership. The (Integer) cast makes remove delete the value instead of the
        // element at that index. For example, with [2, 5], select(5) leaves [2] and select(3)
        // gives [2, 3].
        if (selects.contains(position))
            selects.remove((Integer) position);
        else
            selects.add(position);

        // Only the toggled row is rebound, which is enough because selection affects just its own
        // icon.
        notifyItemChanged(position);
    }

    public List<Integer> getSelects() {
        return selects;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ProductModel model) {
        // The icon depends on whether this row's current adapter position is in selects, and the
        // label text depends on status.
        holder.setImageResource(R.id.iv_select, selects.contains(holder.getAdapterPosition()) ? R.mipmap.ic_select : R.mipmap.ic_unselect)
                .setText(R.id.tv_shop_name, model.getStore_name())
                .setText(R.id.tv_price, "￥" + model.getPrice())
                .setText(R.id.tv_stock, "库存 " + model.getStock())
                .setText(R.id.tv_lower_shelf, status ? "下架" : "上架")
                .addOnClickListener(R.id.iv_select)
                .addOnClickListener(R.id.tv_lower_shelf);

        // Glide is given the application instance, so the image load is not bound to an activity's
        // lifecycle.
        Glide.with(BogegeApplication.getInstance())
                .load(model.getProduct_image())
                .into((ImageView) holder.getView(R.id.iv_shop_img));

    }


}
