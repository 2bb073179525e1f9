/*
 * A plain RecyclerView with only the layout-inflation constructor, so it is created from XML.
 */
package com.lordaria.bogege.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 直播间聊天列表
 */
public class LiveSpeakRecyclerView extends RecyclerView {

    public LiveSpeakRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
