/*
 * Binding type for the fragment_classify layout. It exposes that layout's WebView and a nullable
 * ClassifyFragmentPresenter variable. The static factories either inflate fragment_classify
 * through DataBindingUtil or attach to a view already inflated from it. A concrete subclass
 * supplies the WebView through the constructor and implements setPresenter.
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
import com.lordaria.bogege.presenter.ClassifyFragmentPresenter;
import com.tencent.smtt.sdk.WebView;

public abstract class FragmentClassifyBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  /**
   * Null until setPresenter stores a presenter; getPresenter reads this field directly.
   */
  @Bindable
  protected ClassifyFragmentPresenter mPresenter;

  protected FragmentClassifyBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, WebView webView) {
    // The base class uses _localFieldCount to size its tracking of observable fields; webView is
    // final and assigned only here.
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  public abstract void setPresenter(@Nullable ClassifyFragmentPresenter presenter);

  @Nullable
  public ClassifyFragmentPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null, which the four-argument overload accepts.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Returns this abstract type; the cast depends on the binding registered for
    // R.layout.fragment_classify being a subclass of it.
    return (FragmentClassifyBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_classify, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the root view has no layout params until
    // it is added to a container.
    return (FragmentClassifyBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_classify, null, false, bindingComponent);
  }

  public static FragmentClassifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentClassifyBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Does not inflate; the view should be the root of a fragment_classify tree that has already
    // been inflated.
    return (FragmentClassifyBinding)bind(bindingComponent, view, R.layout.fragment_classify);
  }
}
