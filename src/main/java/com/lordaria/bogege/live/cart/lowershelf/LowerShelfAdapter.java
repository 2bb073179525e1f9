/*
 * Binds each product row of the lower-shelf list: selection icon, store name, price, earnings
 * text, stock, an action button and a rounded product image.
 */
package com.lordaria.bogege.live.cart.lowershelf;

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

public class LowerShelfAdapter extends BaseQuickAdapter<ProductModel, BaseViewHolder> {

    public LowerShelfAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProductModel item) {
        // The select flag picks the icon, so toggling the flag and notifying the row redraws it;
        // the two click registrations route taps on the icon and on the button to the fragment's
        // child-click listener.
        helper.setImageResource(R.id.iv_select,item.isSelect_status() ? R.mipmap.ic_select : R.mipmap.ic_unselect)
                .setText(R.id.tv_shop_name,item.getStore_name())
                .setText(R.id.tv_price,"￥"+item.getPrice())
                .setText(R.id.tv_cheap_price,"赚"+item.getPriceName())
                .setText(R.id.tv_stock,"库存 "+item.getStock())
                .setText(R.id.tv_lower_shelf,"上架")
                .addOnClickListener(R.id.iv_select)
                .addOnClickListener(R.id.tv_lower_shelf);
        // Loads through the application context with 3dp rounded corners and no margin, showing a
        // 30%-size thumbnail while the full image loads.
        Glide.with(BogegeApplication.getInstance()).load(item.getProduct_image()).apply(RequestOptions.bitmapTransform(
                new RoundedCornersTransformation(ViewUtils.dip2px(mContext,3),0))).thumbnail(0.3f).into((ImageView) helper.getView(R.id.iv_shop_img));

    }
}
