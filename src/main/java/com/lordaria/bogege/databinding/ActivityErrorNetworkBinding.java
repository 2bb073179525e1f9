/*
 * Abstract binding type for the error-network layout. It exposes the layout's web view as a final
 * field and holds the presenter variable that a concrete subclass sets. Callers get an instance by
 * inflating the layout through an inflate overload or by wrapping an already inflated view with
 * bind. Each overload without a component argument falls back to DataBindingUtil's default
 * component.
 */
package com.lordaria.bogege.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordaria.bogege.R;
import com.lordaria.bogege.errornetwork.ErrorNetworkPresenter;

public abstract class ActivityErrorNetworkBinding extends android.databinding.ViewDataBinding {

    @Bindable
    protected ErrorNetworkPresenter mPresenter;
@NonNull
        public final com.tencent.smtt.sdk.WebView webView;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; the concrete class
     * passes 0.
     */
    protected ActivityErrorNetworkBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.tencent.smtt.sdk.WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }
    /**
     * The subclass decides whether setting the presenter also schedules a rebind.
     */
    public abstract void setPresenter(@Nullable ErrorNetworkPresenter presenter);

    @Nullable
    public ErrorNetworkPresenter getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static ActivityErrorNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityErrorNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only because DataBindingUtil creates the concrete binding registered for
        // R.layout.activity_error_network, which must be a subclass of this type.
        return (ActivityErrorNetworkBinding)DataBindingUtil.inflate(inflater, R.layout.activity_error_network, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityErrorNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityErrorNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // view hierarchy itself.
        return (ActivityErrorNetworkBinding)DataBindingUtil.inflate(inflater, R.layout.activity_error_network, null, false, bindingComponent);
    }
    public static ActivityErrorNetworkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityErrorNetworkBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Returns a binding for a view already inflated from activity_error_network instead of
        // inflating a new one.
        return (ActivityErrorNetworkBinding)bind(bindingComponent, view, R.layout.activity_error_network);
    }
}
