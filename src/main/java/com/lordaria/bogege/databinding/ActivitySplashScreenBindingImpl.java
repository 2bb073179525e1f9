/*
 * Concrete splash binding whose only bound view is the root LinearLayoutCompat. There are no
 * id-mapped views, so mapBindings fills a one-slot array. The binding keeps the same lock-guarded
 * dirty-flag protocol as the other bindings, yet executeBindings applies nothing and setPresenter
 * only stores the field.
 */
package com.lordaria.bogege.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.SparseIntArray;
import android.view.View;

public class ActivitySplashScreenBindingImpl extends ActivitySplashScreenBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Null because no view is referenced by id. Only index 0, the root, is filled.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final LinearLayoutCompat mboundView0;

  public ActivitySplashScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ActivitySplashScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
      );
    this.mboundView0 = (LinearLayoutCompat) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Overwrites the all-ones initial flags with 0x2 and schedules the first pass, which simply
    // clears them.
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
    // Variable id 1 is the presenter. Any other id leaves the binding unchanged and returns false.
    if (1 == variableId) {
      setPresenter((com.lordaria.bogege.splash.SplashScreenPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPresenter(@Nullable com.lordaria.bogege.splash.SplashScreenPresenter Presenter) {
    // No dirty flag is set here, so once the first pass has run, hasPendingBindings stays false
    // even after a new presenter is stored.
    this.mPresenter = Presenter;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    // No observable field is watched, so every call returns false.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are read and reset under the lock, so a concurrent writer cannot have its flag
      // cleared without it being seen.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): Presenter
      flag 1 (0x2L): null
    flag mapping end*/
}
