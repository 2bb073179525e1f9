/*
 * Declares the binding for the activity_splash_screen layout. The layout exposes no child views,
 * so the binding carries only an optional presenter. Every static inflate and bind overload ends
 * in DataBindingUtil.inflate or ViewDataBinding.bind with that layout resource. Overloads that
 * take no component use the default one.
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
import com.lordaria.bogege.splash.SplashScreenPresenter;

public abstract class ActivitySplashScreenBinding extends ViewDataBinding {
  @Bindable
  protected SplashScreenPresenter mPresenter;

  /**
   * Takes only the root, because the layout has no views for the binding to hand over as fields.
   */
  protected ActivitySplashScreenBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The concrete binding implements this by storing the value without scheduling a rebind.
   */
  public abstract void setPresenter(@Nullable SplashScreenPresenter presenter);

  @Nullable
  public SplashScreenPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // root and attachToRoot behave as in LayoutInflater.inflate. The cast relies on the layout id
    // selecting this binding type.
    return (ActivitySplashScreenBinding)DataBindingUtil.<ActivitySplashScreenBinding>inflate(inflater, R.layout.activity_splash_screen, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Creates a detached hierarchy, so the caller must attach binding.getRoot() itself.
    return (ActivitySplashScreenBinding)DataBindingUtil.<ActivitySplashScreenBinding>inflate(inflater, R.layout.activity_splash_screen, null, false, bindingComponent);
  }

  public static ActivitySplashScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySplashScreenBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must already have been inflated from activity_splash_screen, or the binding lookup
    // will not produce this type.
    return (ActivitySplashScreenBinding)bind(bindingComponent, view, R.layout.activity_splash_screen);
  }
}
