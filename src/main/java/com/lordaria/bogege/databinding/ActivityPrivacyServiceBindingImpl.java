/*
 * Concrete binding for activity_privacy_service that locates its four views once in the
 * constructor and then performs no data-driven updates. The root CustomLinearLayout fills slot 0
 * of the array built by mapBindings, and the three id-mapped views fill slots 1 to 3 before being
 * handed to the parent. The dirty flags are guarded by the instance lock, but executeBindings only
 * clears them, and the presenter is stored without triggering any rebind.
 */
package com.lordaria.bogege.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

import com.lordaria.bogege.R;

public class ActivityPrivacyServiceBindingImpl extends ActivityPrivacyServiceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its index in the bindings array. The constructor's casts at indexes 1,
    // 2 and 3 depend on these numbers staying in step.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.web_view, 3);
  }
  // views
  @NonNull
  private final com.lordaria.bogege.widget.CustomLinearLayout mboundView0;

  public ActivityPrivacyServiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // The 4 is the array size: the root plus three id-mapped views.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityPrivacyServiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
      , (Toolbar) bindings[1]
      , (android.widget.TextView) bindings[2]
      , (com.tencent.smtt.sdk.WebView) bindings[3]
      );
    this.mboundView0 = (com.lordaria.bogege.widget.CustomLinearLayout) bindings[0];
    // Clears the root's tag once mapBindings has placed it in slot 0.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial mDirtyFlags with 0x2 and schedules the first binding pass,
    // which only clears the flags again.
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
    // The check is done under the same lock that executeBindings uses, so it reports true until
    // that pass has reset the flags to 0.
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
    // Only variable id 1, the presenter, is accepted. Any other id returns false so the caller
    // knows nothing was set.
    if (1 == variableId) {
      setPresenter((com.lordaria.bogege.privacy.PrivacyServicePresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPresenter(@Nullable com.lordaria.bogege.privacy.PrivacyServicePresenter Presenter) {
    // Only stores the value. No flag is set and no rebind is requested, because executeBindings
    // reads nothing from the presenter.
    this.mPresenter = Presenter;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    // With no observable fields registered, the switch has no cases and every call returns false.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The snapshot and the reset happen together under the lock, so a flag set by another thread
      // in between is kept for the next pass.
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
