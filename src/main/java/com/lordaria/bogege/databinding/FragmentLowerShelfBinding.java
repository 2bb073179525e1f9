/*
 * Gives typed access to the fragment_lower_shelf layout: a select ImageView, a RecyclerView and a
 * SuperTextView. It also holds a nullable LowerShelfPresenter variable. Instances come only
 * through the static inflate and bind factories, which pass R.layout.fragment_lower_shelf to
 * DataBindingUtil or to ViewDataBinding.bind. A concrete subclass supplies the three views to the
 * constructor and implements setPresenter.
 */
package com.lordaria.bogege.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.coorchice.library.SuperTextView;
import com.lordaria.bogege.R;
import com.lordaria.bogege.live.cart.lowershelf.LowerShelfPresenter;

public abstract class FragmentLowerShelfBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SuperTextView tvLowerShelf;

  /**
   * Null until setPresenter is called; getPresenter returns this field directly.
   */
  @Bindable
  protected LowerShelfPresenter mPresenter;

  protected FragmentLowerShelfBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivSelect, RecyclerView recyclerView,
      SuperTextView tvLowerShelf) {
    // The three view references are final and set once, in the order the constructor receives
    // them: ivSelect, recyclerView, then tvLowerShelf.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelect = ivSelect;
    this.recyclerView = recyclerView;
    this.tvLowerShelf = tvLowerShelf;
  }

  public abstract void setPresenter(@Nullable LowerShelfPresenter presenter);

  @Nullable
  public LowerShelfPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentLowerShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null; the four-argument overload allows that.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLowerShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only because the binding registered for R.layout.fragment_lower_shelf extends
    // this type; with attachToRoot false, root only supplies layout params.
    return (FragmentLowerShelfBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_lower_shelf, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentLowerShelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLowerShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent and attachToRoot false, the tree is returned detached and its root has no
    // parent layout params.
    return (FragmentLowerShelfBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_lower_shelf, null, false, bindingComponent);
  }

  public static FragmentLowerShelfBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLowerShelfBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds an existing view without inflating; the view should be the root of an inflated
    // fragment_lower_shelf layout.
    return (FragmentLowerShelfBinding)bind(bindingComponent, view, R.layout.fragment_lower_shelf);
  }
}
