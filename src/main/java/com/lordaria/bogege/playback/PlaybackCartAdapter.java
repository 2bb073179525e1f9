/*
 * Binds a ProductModel to one product row: store name, price with a currency sign, earnings label,
 * stock count and a rounded thumbnail loaded through Glide. Clicks on the add-to-cart icon are not
 * handled here; they are routed to the adapter's item-child click listener.
 */
package com.lordaria.bogege.playback;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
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

public class PlaybackCartAdapter extends BaseQuickAdapter<ProductModel, BaseViewHolder> {
    public PlaybackCartAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProductModel item) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(item.getPrice());
        ForegroundColorSpan foregroundColorSpan =
                new ForegroundColorSpan(Color.WHITE);
        spannableStringBuilder.setSpan(foregroundColorSpan, 0,
                item.getPrice().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Html.fromHtml turns the entity into its currency character, and concatenating it with
        // the price gives plain text. The other labels prepend 赚 to the price name and 库存 to the
        // stock.
        helper.setText(R.id.tv_shop_name, item.getStore_name())
                .setText(R.id.tv_price, Html.fromHtml("&yen") + item.getPrice())
                .setText(R.id.tv_cheap_price, "赚" + item.getPriceName())
                .setText(R.id.tv_stock, "库存 " + item.getStock())
                .addOnClickListener(R.id.iv_add_cart);
        // Loads through the application context and rounds the corners by 3dp with no margin.
        Glide.with(BogegeApplication.getInstance())
                .load(item.getProduct_image())
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(ViewUtils.dip2px(mContext, 3), 0)))
                .into((ImageView) helper.getView(R.id.iv_shop_img));
    }
}
