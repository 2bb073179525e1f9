/*
 * Concrete main-screen binding. The constructor collects the layout's views into a slot array,
 * keeps the five tab containers from slots 1 to 5, and creates one click callback per tab. A full
 * rebind attaches those callbacks, and each tap dispatches by source id to a MainPresenter method,
 * reading the presenter at the moment of the tap. A dirty-flag word guarded by the instance lock
 * records pending work between setPresenter, invalidateAll and executeBindings.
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
 * Each tab container in slots 1 to 5 calls its MainPresenter method; the icons and labels are
 * found by id.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding implements com.lordaria.bogege.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Assigns each id-bearing view a fixed slot from 6 to 16; slots 0 to 5 are filled from the
    // root and the five clickable containers.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_pager, 6);
    sViewsWithIds.put(R.id.iv_home_page, 7);
    sViewsWithIds.put(R.id.tv_home_page, 8);
    sViewsWithIds.put(R.id.iv_classify, 9);
    sViewsWithIds.put(R.id.tv_classify, 10);
    sViewsWithIds.put(R.id.iv_live, 11);
    sViewsWithIds.put(R.id.tv_live, 12);
    sViewsWithIds.put(R.id.iv_shopping_cart, 13);
    sViewsWithIds.put(R.id.tv_shopping_cart, 14);
    sViewsWithIds.put(R.id.iv_mine, 15);
    sViewsWithIds.put(R.id.tv_mine, 16);
  }
  // views
  @NonNull
  private final com.lordaria.bogege.widget.CustomLinearLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView1;
  @NonNull
  private final android.widget.LinearLayout mboundView2;
  @NonNull
  private final android.widget.LinearLayout mboundView3;
  @NonNull
  private final android.widget.LinearLayout mboundView4;
  @NonNull
  private final android.widget.LinearLayout mboundView5;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  @Nullable
  private final android.view.View.OnClickListener mCallback2;
  @Nullable
  private final android.view.View.OnClickListener mCallback3;
  @Nullable
  private final android.view.View.OnClickListener mCallback4;
  @Nullable
  private final android.view.View.OnClickListener mCallback5;

  public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // 17 is the slot count, covering indices 0 through 16, so every index read in the private
      // constructor lies inside the array.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // A local field count of 0 means no observable fields are tracked. The casts pair slots with
      // fields; for example, bindings[9] becomes ivClassify and bindings[6] becomes viewPager.
      super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[9]
      , (android.widget.ImageView) bindings[7]
      , (android.widget.ImageView) bindings[11]
      , (android.widget.ImageView) bindings[15]
      , (android.widget.ImageView) bindings[13]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[12]
      , (android.widget.TextView) bindings[16]
      , (android.widget.TextView) bindings[14]
      , (com.lordaria.bogege.widget.CustomViewPager) bindings[6]
      );
    this.mboundView0 = (com.lordaria.bogege.widget.CustomLinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.LinearLayout) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.LinearLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.LinearLayout) bindings[5];
    this.mboundView5.setTag(null);
    // Ties the root view to this binding, so a later lookup on the same root can find it.
    setRootTag(root);
    // listeners
    mCallback1 = new com.lordaria.bogege.generated.callback.OnClickListener(this, 1);
    mCallback2 = new com.lordaria.bogege.generated.callback.OnClickListener(this, 2);
    mCallback3 = new com.lordaria.bogege.generated.callback.OnClickListener(this, 3);
    mCallback4 = new com.lordaria.bogege.generated.callback.OnClickListener(this, 4);
    mCallback5 = new com.lordaria.bogege.generated.callback.OnClickListener(this, 5);
    // Sets the full-rebind bit so that the listeners are attached at the next executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment replaces any pending bits with 0x2 alone; the presenter bit is not
        // needed, because executeBindings acts only on 0x2.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts as pending, so a presenter change alone (0x1) reports pending work
        // even though it updates no view.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 1 is this layout's only variable, the presenter; any other id returns false so the caller
    // knows the variable does not belong here.
    if (1 == variableId) {
      setPresenter((com.lordaria.bogege.presenter.MainPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPresenter(@Nullable com.lordaria.bogege.presenter.MainPresenter Presenter) {
    this.mPresenter = Presenter;
    synchronized(this) {
      // Sets only 0x1, so a new presenter reattaches no listeners; taps still reach it because
      // each dispatch reads mPresenter afresh.
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers that property 1 changed, then schedules a rebind pass.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observable fields there are no cases, so nothing here ever requests a rebind.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshots and clears the flags under the lock, so a change that arrives during this pass
      // is kept for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Listeners are attached on a full rebind (0x2L); each click reads mPresenter when it happens.
    if ((dirtyFlags & 0x2L) != 0) {
      this.mboundView1.setOnClickListener(mCallback1);
      this.mboundView2.setOnClickListener(mCallback2);
      this.mboundView3.setOnClickListener(mCallback3);
      this.mboundView4.setOnClickListener(mCallback4);
      this.mboundView5.setOnClickListener(mCallback5);
    }
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Switches on the id each callback received in the constructor; an id outside 1 to 5 does
    // nothing.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        com.lordaria.bogege.presenter.MainPresenter presenter = mPresenter;
        boolean presenterJavaLangObjectNull = false;
        // The test uses the local copy, so the object that is checked is the same one that is
        // called; with no presenter, the tap is silently dropped.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
          presenter.home_page();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        com.lordaria.bogege.presenter.MainPresenter presenter = mPresenter;
        boolean presenterJavaLangObjectNull = false;
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
          // Reached from mCallback2, which is attached to the second container, mboundView2.
          presenter.classify();
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        com.lordaria.bogege.presenter.MainPresenter presenter = mPresenter;
        boolean presenterJavaLangObjectNull = false;
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
          // Reached from mCallback3 on mboundView3.
          presenter.live();
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        com.lordaria.bogege.presenter.MainPresenter presenter = mPresenter;
        boolean presenterJavaLangObjectNull = false;
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
          // Reached from mCallback4 on mboundView4.
          presenter.shopping_cart();
        }
        break;
      }
      case 5: {
        // localize variables for thread safety
        com.lordaria.bogege.presenter.MainPresenter presenter = mPresenter;
        boolean presenterJavaLangObjectNull = false;
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
          // Reached from mCallback5 on mboundView5, the last tab.
          presenter.mine();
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
