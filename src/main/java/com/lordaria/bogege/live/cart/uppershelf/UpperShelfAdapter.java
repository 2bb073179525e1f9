/*
 * Binds each product row of the shelf list. It picks the selected or unselected check icon from
 * the item's flag, fills in the name, price, earnings, stock and a fixed remove label, and loads
 * the product picture with rounded corners. The check icon and the remove label are registered as
 * child-click views, so taps on them reach the OnItemChildClickListener that the owning fragment
 * installs.
 */
package com.lordaria.bogege.live.cart.uppershelf;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordaria.bogege.BogegeApplication;
import com.lordaria.bogege.R;
import com.lordaria.bogege.model.ProductModel;
import com.lordaria.bogege.utils.ViewUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class UpperShelfAdapter extends BaseQuickAdapter<ProductModel, BaseViewHolder> {

    public UpperShelfAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProductModel item) {
        helper
                .setImageResource(R.id.iv_select, item.isSelect_status() ? R.mipmap.ic_select : R.mipmap.ic_unselect)
                .setText(R.id.tv_shop_name, item.getStore_name())
                .setText(R.id.tv_price, "￥" + item.getPrice())
                .setText(R.id.tv_cheap_price, "赚" + item.getPriceName())
                .setText(R.id.tv_stock, "库存 " + item.getStock())
                .setText(R.id.tv_lower_shelf, "下架")
                .addOnClickListener(R.id.iv_select)
                .addOnClickListener(R.id.tv_lower_shelf);

        // Glide is tied to the application rather than the fragment, and the 3dp corner radius is
        // converted to pixels. A 0.3-scale thumbnail shows first while the full image loads.
        Glide.with(BogegeApplication.getInstance())
                .load(item.getProduct_image())
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(ViewUtils.dip2px(mContext, 3), 0)))
                .thumbnail(0.3f)
                .into((ImageView)helper.getView(R.id.iv_shop_img));
    }
}
