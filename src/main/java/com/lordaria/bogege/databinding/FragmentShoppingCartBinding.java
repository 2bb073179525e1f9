/*
 * Gives typed access to the WebView of the fragment_shopping_cart layout and carries a
 * ShoppingCartFragmentPresenter variable for it. Each inflate overload finishes in
 * DataBindingUtil.inflate and each bind overload in ViewDataBinding.bind, both with
 * R.layout.fragment_shopping_cart, so the data-binding runtime creates the concrete subclass.
 * Overloads without a DataBindingComponent pass DataBindingUtil.getDefaultComponent().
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
import com.lordaria.bogege.presenter.ShoppingCartFragmentPresenter;
import com.tencent.smtt.sdk.WebView;

/**
 * Holds the WebView in R.layout.fragment_shopping_cart and the presenter variable. Instances come from
 * inflate or bind.
 */
public abstract class FragmentShoppingCartBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  /**
   * Filled in by the subclass's setPresenter and returned by getPresenter; null until a presenter
   * is set.
   */
  @Bindable
  protected ShoppingCartFragmentPresenter mPresenter;

  /**
   * The count is handed to ViewDataBinding unchanged; FragmentShoppingCartBindingImpl passes 0
   * because its layout observes no fields.
   */
  protected FragmentShoppingCartBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  public abstract void setPresenter(@Nullable ShoppingCartFragmentPresenter presenter);

  @Nullable
  public ShoppingCartFragmentPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentShoppingCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless the app set one on
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentShoppingCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // fragment_shopping_cart always inflates to this binding type, so the cast holds.
    return (FragmentShoppingCartBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_shopping_cart, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentShoppingCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentShoppingCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent and attach false, the returned root is detached and its XML layout_
    // attributes are not applied.
    return (FragmentShoppingCartBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_shopping_cart, null, false, bindingComponent);
  }

  public static FragmentShoppingCartBinding bind(@NonNull View view) {
    // Same as bind(view, component) with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view passed must be the root of a fragment_shopping_cart layout.
   */
  public static FragmentShoppingCartBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (FragmentShoppingCartBinding)bind(bindingComponent, view, R.layout.fragment_shopping_cart);
  }
}
