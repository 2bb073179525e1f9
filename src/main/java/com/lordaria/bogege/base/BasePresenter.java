/*
 * Base presenter that holds a screen's binding and at most one non-cancellable progress dialog;
 * callers pair show_loading with hide_loading around their work.
 */
package com.lordaria.bogege.base;

import android.app.ProgressDialog;
import android.databinding.ViewDataBinding;

/**
 * Presenter 基类: 持有界面 binding, 提供加载框
 */
public class BasePresenter<B extends ViewDataBinding> {
    protected B binding;
    private ProgressDialog loading;

    public BasePresenter(B binding) {
        this.binding = binding;
    }

    /**
     * 显示加载框 (不可取消), 已显示时不重复显示
     */
    public void show_loading() {
        if (loading != null && loading.isShowing()) {
            return;
        }
        // The dialog is built from the root view's context, so binding must not be null here.
        loading = new ProgressDialog(binding.getRoot().getContext());
        loading.setMessage("加载中...");
        loading.setCancelable(false);
        loading.show();
    }

    /**
     * Does nothing when no dialog has been shown yet or it has already been dismissed.
     */
    public void hide_loading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
