/*
 * Adapts a click into a static LivePresenter.select_beauty_tab call by capturing, at construction
 * time, every view that call needs. The listener holds no logic and no mutable state. All
 * seventeen references are final, so each click forwards the same presenter and views, with the
 * clicked view appended as the last argument.
 */
package com.lordaria.bogege.live;

import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Click listener for the beauty panel's 美颜 tab. Holds a LivePresenter and sixteen views. On click
 * it passes them, plus the clicked view, to LivePresenter.select_beauty_tab.
 */
public final class BeautyTabClickListener implements View.OnClickListener {
    /**
     * Passed explicitly as the first argument because select_beauty_tab is static and has no
     * presenter of its own.
     */
    private final LivePresenter presenter;
    private final TextView tv_beauty;
    private final ImageView iv_obscure;
    private final TextView skin_whitening_text;
    private final TextView ruddy_text;
    private final TextView smooth_text;
    private final TextView natural_text;
    private final TextView obscure_text;
    private final TextView level;
    private final TextView tv_filter;
    private final LinearLayoutCompat ll_beauty;
    private final RecyclerView recyclerView;
    private final AppCompatSeekBar seekBar;
    private final ImageView iv_skin_whitening;
    private final ImageView iv_ruddy;
    private final ImageView iv_smooth;
    private final ImageView iv_natural;

    /**
     * Parameter order matches the argument order of select_beauty_tab, presenter first, not the
     * field declaration order. Several parameters share a type, so swapping two TextViews or two
     * ImageViews here still compiles but routes them to the wrong slots. Change both signatures
     * together.
     */
    public BeautyTabClickListener(LivePresenter presenter, TextView tv_beauty, TextView tv_filter, LinearLayoutCompat ll_beauty, RecyclerView recyclerView, AppCompatSeekBar seekBar, ImageView iv_skin_whitening, ImageView iv_ruddy, ImageView iv_smooth, ImageView iv_natural, ImageView iv_obscure, TextView skin_whitening_text, TextView ruddy_text, TextView smooth_text, TextView natural_text, TextView obscure_text, TextView level) {
        this.presenter = presenter;
        this.tv_beauty = tv_beauty;
        this.tv_filter = tv_filter;
        this.ll_beauty = ll_beauty;
        this.recyclerView = recyclerView;
        this.seekBar = seekBar;
        this.iv_skin_whitening = iv_skin_whitening;
        this.iv_ruddy = iv_ruddy;
        this.iv_smooth = iv_smooth;
        this.iv_natural = iv_natural;
        this.iv_obscure = iv_obscure;
        this.skin_whitening_text = skin_whitening_text;
        this.ruddy_text = ruddy_text;
        this.smooth_text = smooth_text;
        this.natural_text = natural_text;
        this.obscure_text = obscure_text;
        this.level = level;
    }

    @Override
    public final void onClick(View view) {
        // Forwards every captured reference unchanged in constructor order, then appends the
        // clicked view, so the same listener instance can be reused across clicks.
        LivePresenter.select_beauty_tab(this.presenter, this.tv_beauty, this.tv_filter, this.ll_beauty, this.recyclerView, this.seekBar, this.iv_skin_whitening, this.iv_ruddy, this.iv_smooth, this.iv_natural, this.iv_obscure, this.skin_whitening_text, this.ruddy_text, this.smooth_text, this.natural_text, this.obscure_text, this.level, view);
    }
}
