/*
 * Abstract binding for the main screen layout. It exposes the view pager and each bottom tab's
 * icon and label as final fields, and holds a MainPresenter variable. The static inflate and bind
 * factories all resolve to DataBindingUtil with R.layout.activity_main, and the overloads without
 * a component pass the default one. The concrete subclass fills the fields from its slot array and
 * turns tab taps into presenter calls.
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
import com.lordaria.bogege.presenter.MainPresenter;

/**
 * Holds the view pager and the five bottom tabs of R.layout.activity_main, plus the MainPresenter
 * variable.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * Icons and labels come in one pair per tab; the subclass attaches click listeners to their
   * containers, not to these views.
   */
  @NonNull
  public final android.widget.ImageView ivClassify;

  @NonNull
  public final android.widget.ImageView ivHomePage;

  @NonNull
  public final android.widget.ImageView ivLive;

  @NonNull
  public final android.widget.ImageView ivMine;

  @NonNull
  public final android.widget.ImageView ivShoppingCart;

  @NonNull
  public final android.widget.TextView tvClassify;

  @NonNull
  public final android.widget.TextView tvHomePage;

  @NonNull
  public final android.widget.TextView tvLive;

  @NonNull
  public final android.widget.TextView tvMine;

  @NonNull
  public final android.widget.TextView tvShoppingCart;

  @NonNull
  public final com.lordaria.bogege.widget.CustomViewPager viewPager;

  /**
   * Null until setPresenter or setVariable assigns it; tab taps are ignored while it is null.
   */
  @Bindable
  protected MainPresenter mPresenter;

  /**
   * Receives views the subclass has already located, so its argument order must line up with the
   * fields assigned below.
   */
  protected ActivityMainBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount
      , android.widget.ImageView ivClassify
      , android.widget.ImageView ivHomePage
      , android.widget.ImageView ivLive
      , android.widget.ImageView ivMine
      , android.widget.ImageView ivShoppingCart
      , android.widget.TextView tvClassify
      , android.widget.TextView tvHomePage
      , android.widget.TextView tvLive
      , android.widget.TextView tvMine
      , android.widget.TextView tvShoppingCart
      , com.lordaria.bogege.widget.CustomViewPager viewPager
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClassify = ivClassify;
    this.ivHomePage = ivHomePage;
    this.ivLive = ivLive;
    this.ivMine = ivMine;
    this.ivShoppingCart = ivShoppingCart;
    this.tvClassify = tvClassify;
    this.tvHomePage = tvHomePage;
    this.tvLive = tvLive;
    this.tvMine = tvMine;
    this.tvShoppingCart = tvShoppingCart;
    this.viewPager = viewPager;
  }

  /**
   * The subclass stores the value, marks the binding dirty and notifies property observers.
   */
  public abstract void setPresenter(@Nullable MainPresenter presenter);

  @Nullable
  public MainPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, for callers that have no custom one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast is valid because inflating activity_main through DataBindingUtil returns this
    // layout's binding type.
    return (ActivityMainBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes no parent and attachToRoot false, so the root comes back detached and the caller has
    // to place it in a view tree.
    return (ActivityMainBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_main, null, false, bindingComponent);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMainBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Expects the root view of an activity_main layout; a child view of one is not accepted.
    return (ActivityMainBinding)bind(bindingComponent, view, R.layout.activity_main);
  }
}
