/*
 * Binds each ProductModel to one row of a product list shown beside a live stream. Each row shows
 * the store name, the price, the amount to earn, the stock and a product image with rounded
 * corners. Taps on the add-to-cart button go to the adapter's child-click listener rather than the
 * row click.
 */
package com.lordaria.bogege.video;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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

public class LiveCartAdapter extends BaseQuickAdapter<ProductModel, BaseViewHolder> {
    /**
     * The base adapter inflates this layout for every row, so it must contain every view id that
     * convert looks up.
     */
    public LiveCartAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProductModel item) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(item.getPrice());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.WHITE);
        spannableString.setSpan(foregroundColorSpan, 0, item.getPrice().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The setters are chained on the recycled row holder. addOnClickListener registers
        // iv_add_cart as a child view, so its taps reach the adapter's item-child click listener.
        helper.setText(R.id.tv_shop_name, item.getStore_name())
                .setText(R.id.tv_price, Html.fromHtml("&yen")+item.getPrice())
                .setText(R.id.tv_cheap_price, "赚" + item.getPriceName())
                .setText(R.id.tv_stock, "库存 " + item.getStock()).addOnClickListener(R.id.iv_add_cart);
        // The image request uses the application context, so it is not tied to the hosting
        // screen's lifecycle. Corners are rounded with a 3 dp radius converted to pixels and a
        // zero margin.
        Glide.with(BogegeApplication.getInstance()).load(item.getProduct_image()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(ViewUtils.dip2px(mContext, 3f), 0))).into((ImageView) helper.getView(R.id.iv_shop_img));
    }
}
