/*
 * Gives typed access to the WebView of the fragment_home_page layout and holds a nullable
 * HomePageFragmentPresenter. Instances come only from the static inflate and bind factories, which
 * pass R.layout.fragment_home_page to DataBindingUtil or to ViewDataBinding.bind. A concrete
 * subclass finds the WebView, passes it to the constructor and implements setPresenter.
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
import com.lordaria.bogege.presenter.HomePageFragmentPresenter;
import com.tencent.smtt.sdk.WebView;

public abstract class FragmentHomePageBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  /**
   * Stays null until setPresenter is called; getPresenter returns the stored value without any
   * checks.
   */
  @Bindable
  protected HomePageFragmentPresenter mPresenter;

  protected FragmentHomePageBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, WebView webView) {
    // webView is final, so each binding keeps the WebView it was built with for its whole life.
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  public abstract void setPresenter(@Nullable HomePageFragmentPresenter presenter);

  @Nullable
  public HomePageFragmentPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent may return null; the overload below allows a null component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast is valid because the binding class for R.layout.fragment_home_page extends this
    // type; with attachToRoot false, root is used only for layout params.
    return (FragmentHomePageBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_home_page, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the tree is inflated detached and without parent layout
    // params.
    return (FragmentHomePageBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_home_page, null, false, bindingComponent);
  }

  public static FragmentHomePageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentHomePageBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Attaches to an existing view instead of inflating; the view is expected to come from
    // fragment_home_page.
    return (FragmentHomePageBinding)bind(bindingComponent, view, R.layout.fragment_home_page);
  }
}
