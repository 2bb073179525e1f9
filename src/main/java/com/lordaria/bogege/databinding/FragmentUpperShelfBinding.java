/*
 * Declares the typed view fields and the presenter slot of the fragment_upper_shelf binding, and a
 * concrete subclass fills them from the inflated layout. Callers get an instance from an inflate
 * overload, each of which goes through DataBindingUtil with the layout id, or from bind on an
 * existing root. The overloads without a component pass DataBindingUtil.getDefaultComponent().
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
import com.lordaria.bogege.live.cart.uppershelf.UpperShelfPresenter;

/**
 * Holds the list, the select-all icon and the bottom action of R.layout.fragment_upper_shelf,
 * plus the UpperShelfPresenter variable.
 */
public abstract class FragmentUpperShelfBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivSelect;

  @NonNull
  public final android.support.v7.widget.RecyclerView recyclerView;

  @NonNull
  public final com.coorchice.library.SuperTextView tvLowerShelf;

  /**
   * Stays null until setPresenter, or setVariable with id 1, stores a value. getPresenter returns
   * it as stored.
   */
  @Bindable
  protected UpperShelfPresenter mPresenter;

  /**
   * The subclass passes in the views it cast from its binding slots, plus a local field count of
   * 0.
   */
  protected FragmentUpperShelfBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount
      , android.widget.ImageView ivSelect
      , android.support.v7.widget.RecyclerView recyclerView
      , com.coorchice.library.SuperTextView tvLowerShelf
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelect = ivSelect;
    this.recyclerView = recyclerView;
    this.tvLowerShelf = tvLowerShelf;
  }

  public abstract void setPresenter(@Nullable UpperShelfPresenter presenter);

  @Nullable
  public UpperShelfPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentUpperShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUpperShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast depends on DataBindingUtil returning the binding class registered for
    // R.layout.fragment_upper_shelf.
    return (FragmentUpperShelfBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_upper_shelf, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentUpperShelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUpperShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the returned root is detached, and the caller has
    // to add it to a view tree.
    return (FragmentUpperShelfBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_upper_shelf, null, false, bindingComponent);
  }

  public static FragmentUpperShelfBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentUpperShelfBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view passed in is expected to be the root of an inflated fragment_upper_shelf layout.
    return (FragmentUpperShelfBinding)bind(bindingComponent, view, R.layout.fragment_upper_shelf);
  }
}
