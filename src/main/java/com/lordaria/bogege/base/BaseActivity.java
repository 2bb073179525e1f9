/*
 * Base Activity whose onCreate inflates a data-binding layout as the content view, builds the
 * presenter, then runs initView and initData, in that fixed order. Subclasses supply the layout
 * id, the presenter, and the two init steps; init_status_bar is an optional helper that a subclass
 * calls itself.
 */
package com.lordaria.bogege.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Activity 基类: 绑定布局, 创建 presenter, 然后 initView / initData
 */
public abstract class BaseActivity<B extends ViewDataBinding, P extends BasePresenter> extends AppCompatActivity {
    public B binding;
    public P presenter;

    public abstract int getLayout();

    public abstract P getPresenter();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before getPresenter, so that a presenter built from binding receives the
        // inflated binding rather than null.
        binding = DataBindingUtil.setContentView(this, getLayout());
        presenter = getPresenter();
        initView();
        initData();
    }

    /**
     * 白色状态栏, 深色图标
     */
    public void init_status_bar() {
        getWindow().setStatusBarColor(Color.WHITE);
        // The light-status-bar flag exists only from API 23 (M); on older releases the icons keep
        // their default color over the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
