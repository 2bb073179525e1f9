/*
 * Renders live-room chat messages as coloured text in a single TextView. A message whose type is
 * "IN" becomes the nickname followed by a fixed five-character entry notice, all in one blue. Any
 * other message becomes the nickname, a full-width colon and the message text, with the nickname
 * part in blue and the message in white.
 */
package com.lordaria.bogege.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordaria.bogege.R;
import com.lordaria.bogege.model.MessageModel;

public class LiveSpeakAdapter extends BaseQuickAdapter<MessageModel, BaseViewHolder> {

    public LiveSpeakAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MessageModel model) {
        SpannableStringBuilder spannableStringBuilder;
        if ("IN".equals(model.getType())) {
            spannableStringBuilder = new SpannableStringBuilder(model.getNickname() + "进入直播间");
            // The end index is the nickname length plus the five characters of the fixed suffix,
            // so the blue span covers the whole string. For example, nickname "Amy" gives a span
            // from 0 to 8.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#41B6FC")), 0, model.getNickname().length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableStringBuilder = new SpannableStringBuilder(model.getNickname() + "：" + model.getDesc());
            // The blue span ends after the one-character full-width colon. For example, "Amy" +
            // "：" + "hi" is blue from 0 to 4.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#41B6FC")), 0, model.getNickname().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The white span runs from just after the colon to the end of the string. In the same
            // example it covers 4 to 6.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), model.getNickname().length() + 1, model.getNickname().length() + model.getDesc().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.setText(R.id.tv_look_live_content, spannableStringBuilder);
    }
}
