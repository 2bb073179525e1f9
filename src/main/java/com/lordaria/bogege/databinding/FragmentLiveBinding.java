/*
 * Binding type for the fragment_live layout. It exposes one WebView and a nullable
 * LiveFragmentPresenter variable. Its static factories either inflate fragment_live through
 * DataBindingUtil or bind to a view already inflated from it. A concrete subclass passes the
 * WebView to the constructor and implements setPresenter.
 */
package com.lordaria.bogege.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordaria.bogege.R;
import com.lordaria.bogege.presenter.LiveFragmentPresenter;
import com.tencent.smtt.sdk.WebView;

public abstract class FragmentLiveBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  /**
   * Null until setPresenter stores a presenter; getPresenter returns this field unchanged.
   */
  @Bindable
  protected LiveFragmentPresenter mPresenter;

  protected FragmentLiveBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, WebView webView) {
    // _localFieldCount sizes the base class's tracking of observable fields; the WebView reference
    // is final after this point.
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  public abstract void setPresenter(@Nullable LiveFragmentPresenter presenter);

  @Nullable
  public LiveFragmentPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component, which may be null; the four-argument overload accepts
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on the binding registered for R.layout.fragment_live being a subclass of
    // this type.
    return (FragmentLiveBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_live, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, so the returned root is detached and has no parent layout params.
    return (FragmentLiveBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_live, null, false, bindingComponent);
  }

  public static FragmentLiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLiveBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps an existing view without inflating; it should be the root of a fragment_live tree.
    return (FragmentLiveBinding)bind(bindingComponent, view, R.layout.fragment_live);
  }
}
