/*
 * Connects the fragment_upper_shelf views to an UpperShelfPresenter through two click callbacks.
 * The constructor maps five view slots, clears the tags used to find them, tags the root with this
 * binding, and requests a full rebind. That rebind, marked by flag 0x2, sets the callbacks on the
 * select-all row and the bottom action. Clicks then arrive in _internalCallbackOnClick with source
 * id 1 or 2. Setting the presenter marks flag 0x1, but no view is updated for it, since every
 * click reads the presenter field directly.
 */
package com.lordaria.bogege.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lordaria.bogege.R;

/**
 * The select-all row calls select_all and the bottom action calls lower_all.
 */
public class FragmentUpperShelfBindingImpl extends FragmentUpperShelfBinding implements com.lordaria.bogege.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The root, the select-all row and tvLowerShelf take slots 0 to 2 from their layout tags. Only
    // the list and the icon are looked up by id, and they land in slots 3 and 4.
    sViewsWithIds.put(R.id.recycler_view, 3);
    sViewsWithIds.put(R.id.iv_select, 4);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView1;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback20;
  @Nullable
  private final android.view.View.OnClickListener mCallback21;

  public FragmentUpperShelfBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // Five slots: indexes 0 through 4, as used by the casts below.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentUpperShelfBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[4]
      , (android.support.v7.widget.RecyclerView) bindings[3]
      , (com.coorchice.library.SuperTextView) bindings[2]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    // These tags served only to locate the views during mapBindings. After they are cleared,
    // setRootTag marks the root with this binding.
    this.mboundView1.setTag(null);
    this.tvLowerShelf.setTag(null);
    setRootTag(root);
    // listeners
    mCallback20 = new com.lordaria.bogege.generated.callback.OnClickListener(this, 1);
    mCallback21 = new com.lordaria.bogege.generated.callback.OnClickListener(this, 2);
    // Replaces the starting all-ones flags with 0x2, so the first executeBindings sets both
    // listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 1 is accepted. Other ids return false, and a value that is not an
    // UpperShelfPresenter throws ClassCastException.
    if (1 == variableId) {
      setPresenter((com.lordaria.bogege.live.cart.uppershelf.UpperShelfPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPresenter(@Nullable com.lordaria.bogege.live.cart.uppershelf.UpperShelfPresenter Presenter) {
    this.mPresenter = Presenter;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Flag 0x1 and notifyPropertyChanged(1) let observers of the presenter react. The listeners
    // stay as they are, because they read mPresenter when clicked.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0, nothing is observed, so this always returns false.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Listeners are attached on a full rebind (0x2L); each click reads mPresenter when it happens.
    if ((dirtyFlags & 0x2L) != 0) {
      this.mboundView1.setOnClickListener(mCallback20);
      this.tvLowerShelf.setOnClickListener(mCallback21);
    }
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        com.lordaria.bogege.live.cart.uppershelf.UpperShelfPresenter presenter = mPresenter;
        boolean presenterJavaLangObjectNull = false;
        // If the presenter is null at click time, the click is ignored.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
          presenter.select_all();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        com.lordaria.bogege.live.cart.uppershelf.UpperShelfPresenter presenter = mPresenter;
        boolean presenterJavaLangObjectNull = false;
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
          presenter.lower_all();
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): presenter
      flag 1 (0x2L): null
    flag mapping end*/
}
