package com.lordaria.bogege.live;

import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a LivePresenter and sixteen views. On click it passes them, plus the clicked view, to
 * LivePresenter._lambda$beauty$6.
 */
public final class _$$Lambda$LivePresenter$UY_irFT1HAZcI6_evkrDkhSWOrE implements View.OnClickListener {
    private final LivePresenter f$0;
    private final TextView f$1;
    private final ImageView f$10;
    private final TextView f$11;
    private final TextView f$12;
    private final TextView f$13;
    private final TextView f$14;
    private final TextView f$15;
    private final TextView f$16;
    private final TextView f$2;
    private final LinearLayoutCompat f$3;
    private final RecyclerView f$4;
    private final AppCompatSeekBar f$5;
    private final ImageView f$6;
    private final ImageView f$7;
    private final ImageView f$8;
    private final ImageView f$9;

    /**
     * Parameters fill f$0 to f$16 in order. The fields are declared in a different order, so match
     * them by number.
     */
    public _$$Lambda$LivePresenter$UY_irFT1HAZcI6_evkrDkhSWOrE(LivePresenter livePresenter, TextView textView, TextView textView2, LinearLayoutCompat linearLayoutCompat, RecyclerView recyclerView, AppCompatSeekBar appCompatSeekBar, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8) {
        this.f$0 = livePresenter;
        this.f$1 = textView;
        this.f$2 = textView2;
        this.f$3 = linearLayoutCompat;
        this.f$4 = recyclerView;
        this.f$5 = appCompatSeekBar;
        this.f$6 = imageView;
        this.f$7 = imageView2;
        this.f$8 = imageView3;
        this.f$9 = imageView4;
        this.f$10 = imageView5;
        this.f$11 = textView3;
        this.f$12 = textView4;
        this.f$13 = textView5;
        this.f$14 = textView6;
        this.f$15 = textView7;
        this.f$16 = textView8;
    }

    @Override
    public final void onClick(View view) {
        // Arguments must stay in f$0 to f$16 order, followed by the view, to match the target
        // method's parameter list.
        LivePresenter._lambda$beauty$6(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12, this.f$13, this.f$14, this.f$15, this.f$16, view);
    }
}
