/*
 * Base Fragment that builds the presenter and runs initView and initData once its view exists,
 * then calls lazyLoad the first time the fragment is both prepared and visible. onViewCreated and
 * setUserVisibleHint both go through load_if_visible, so whichever of the two comes last triggers
 * the load.
 */
package com.lordaria.bogege.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment 基类: 子类在 onCreateView 中创建 binding; 视图创建后 initView / initData,
 * 首次可见时 lazyLoad 一次
 */
public abstract class BaseFragment<B extends ViewDataBinding, P extends BasePresenter> extends Fragment {
    public B binding;
    public P presenter;
    /**
     * Set only after initView and initData, so a visibility hint that arrives before the view
     * exists loads nothing.
     */
    private boolean prepared;
    /**
     * Only lazyLoad sets this flag; an override that skips super leaves it false, and lazyLoad
     * then runs again on later visibility changes.
     */
    private boolean loaded;

    public abstract P getPresenter();

    public abstract void initView();

    public abstract void initData();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = getPresenter();
        initView();
        initData();
        prepared = true;
        load_if_visible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        load_if_visible();
    }

    private void load_if_visible() {
        if (prepared && !loaded && getUserVisibleHint()) {
            lazyLoad();
        }
    }

    /**
     * 首次可见时加载, 子类覆盖时先调 super
     */
    public void lazyLoad() {
        loaded = true;
    }
}
