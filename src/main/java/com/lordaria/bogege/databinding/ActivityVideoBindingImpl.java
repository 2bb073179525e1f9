/*
 * Binds the activity_video layout and turns clicks on six of its views into presenter calls. The
 * constructor takes an 18-slot array from mapBindings: the root and the six clickable views sit at
 * indexes 0 to 6, and eleven id-mapped views sit at 7 to 17. It hands fourteen views to the parent
 * and creates six click listeners, each carrying a source id that leads back to
 * _internalCallbackOnClick. executeBindings attaches those listeners only when flag 0x2 from
 * invalidateAll is set. The presenter is read at click time, so changing it needs no listener
 * update.
 */
package com.lordaria.bogege.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.SparseIntArray;
import android.view.View;

import com.lordaria.bogege.R;

public class ActivityVideoBindingImpl extends ActivityVideoBinding implements com.lordaria.bogege.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Id-mapped views take indexes 7 to 17. Indexes 1 to 6 hold the clickable views, which have no
    // entry here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tx_cloud_video, 7);
    sViewsWithIds.put(R.id.iv_avatar, 8);
    sViewsWithIds.put(R.id.tv_live_name, 9);
    sViewsWithIds.put(R.id.tv_live_content, 10);
    sViewsWithIds.put(R.id.tv_live_id, 11);
    sViewsWithIds.put(R.id.ll_input, 12);
    sViewsWithIds.put(R.id.recycler_view, 13);
    sViewsWithIds.put(R.id.et_content, 14);
    sViewsWithIds.put(R.id.iv_fabulous, 15);
    sViewsWithIds.put(R.id.tv_fabulous, 16);
    sViewsWithIds.put(R.id.divergeView, 17);
  }
  // views
  @NonNull
  private final com.lordaria.bogege.widget.CustomLinearLayout mboundView0;
  /**
   * Views at indexes 3, 5 and 6 have no public field. They are kept only so they can receive click
   * listeners.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView3;
  @NonNull
  private final android.widget.LinearLayout mboundView5;
  @NonNull
  private final android.widget.LinearLayout mboundView6;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback15;
  /**
   * Each listener forwards a click to _internalCallbackOnClick with the source id it was
   * constructed with. The number in the field name is not that id: mCallback16, for example,
   * carries 5.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback16;
  @Nullable
  private final android.view.View.OnClickListener mCallback13;
  @Nullable
  private final android.view.View.OnClickListener mCallback14;
  @Nullable
  private final android.view.View.OnClickListener mCallback12;
  @Nullable
  private final android.view.View.OnClickListener mCallback17;

  public ActivityVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // 18 slots: the root, the six clickable views and the eleven id-mapped views.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private ActivityVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
      , (com.lordaria.bogege.widget.DivergeView) bindings[17]
      , (com.sunhapper.spedittool.view.SpEditText) bindings[14]
      , (android.widget.ImageView) bindings[8]
      , (android.widget.ImageView) bindings[15]
      , (LinearLayoutCompat) bindings[12]
      , (android.widget.RelativeLayout) bindings[1]
      , (android.widget.LinearLayout) bindings[4]
      , (com.lordaria.bogege.widget.LiveSpeakRecyclerView) bindings[13]
      , (android.widget.TextView) bindings[16]
      , (com.coorchice.library.SuperTextView) bindings[2]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[11]
      , (android.widget.TextView) bindings[9]
      , (com.tencent.rtmp.ui.TXCloudVideoView) bindings[7]
      );
    // Clears the tag on each view that mapBindings placed without an id entry; the lines below do
    // the same for the rest.
    this.llLiveInfo.setTag(null);
    this.llMore.setTag(null);
    this.mboundView0 = (com.lordaria.bogege.widget.CustomLinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (android.widget.LinearLayout) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView5 = (android.widget.LinearLayout) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (android.widget.LinearLayout) bindings[6];
    this.mboundView6.setTag(null);
    this.tvFollow.setTag(null);
    setRootTag(root);
    // listeners
    mCallback15 = new com.lordaria.bogege.generated.callback.OnClickListener(this, 4);
    // Source ids 1 to 6 select liver, follow, cart, more, share and fabulous, in that order,
    // inside _internalCallbackOnClick.
    mCallback16 = new com.lordaria.bogege.generated.callback.OnClickListener(this, 5);
    mCallback13 = new com.lordaria.bogege.generated.callback.OnClickListener(this, 2);
    mCallback14 = new com.lordaria.bogege.generated.callback.OnClickListener(this, 3);
    mCallback12 = new com.lordaria.bogege.generated.callback.OnClickListener(this, 1);
    mCallback17 = new com.lordaria.bogege.generated.callback.OnClickListener(this, 6);
    // Called only after every final listener field is assigned, so the pass it schedules attaches
    // real callbacks.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the flag that makes executeBindings attach the click listeners.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True while any flag is set, for example after setPresenter sets 0x1 and before the next
        // pass clears it.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 1 is the same property id that setPresenter passes to notifyPropertyChanged.
    if (1 == variableId) {
      setPresenter((com.lordaria.bogege.video.VideoPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPresenter(@Nullable com.lordaria.bogege.video.VideoPresenter Presenter) {
    this.mPresenter = Presenter;
    synchronized(this) {
      // Sets only 0x1, which executeBindings does not act on. The listeners stay as they are and
      // pick up the new presenter when clicked.
      mDirtyFlags |= 0x1L;
    }
    // Tells registered property-change callbacks that property 1, the presenter, has changed.
    notifyPropertyChanged(1);
    super.requestRebind();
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
      // The flags are read and cleared together under the lock, so a flag set concurrently
      // survives for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.lordaria.bogege.video.VideoPresenter presenter = mPresenter;
    // Runs after invalidateAll, when the flags are 0x2. A pass caused only by setPresenter sees
    // 0x1, and 0x1 & 0x2 is 0, so it skips this block.
    if ((dirtyFlags & 0x2L) != 0) {
      // Index 1 (llLiveInfo) gets id 1, tvFollow id 2, mboundView3 id 3, llMore id 4, mboundView5
      // id 5 and mboundView6 id 6.
      this.llLiveInfo.setOnClickListener(mCallback12);
      this.llMore.setOnClickListener(mCallback15);
      this.mboundView3.setOnClickListener(mCallback14);
      this.mboundView5.setOnClickListener(mCallback16);
      this.mboundView6.setOnClickListener(mCallback17);
      this.tvFollow.setOnClickListener(mCallback13);
    }
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Each listener calls this with its source id. An id outside 1 to 6 matches no case and does
    // nothing.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        com.lordaria.bogege.video.VideoPresenter presenter = mPresenter;
        // The presenter is copied to a local once, so a concurrent setPresenter cannot null it
        // between the check and the call. A null presenter turns the click into a no-op.
        boolean presenterJavaLangObjectNull = false;
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
          // Reached from llLiveInfo, source id 1.
          presenter.liver();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        com.lordaria.bogege.video.VideoPresenter presenter = mPresenter;
        boolean presenterJavaLangObjectNull = false;
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
          // Reached from tvFollow, source id 2.
          presenter.follow();
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        com.lordaria.bogege.video.VideoPresenter presenter = mPresenter;
        boolean presenterJavaLangObjectNull = false;
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
          // Reached from mboundView3, source id 3.
          presenter.cart();
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        com.lordaria.bogege.video.VideoPresenter presenter = mPresenter;
        boolean presenterJavaLangObjectNull = false;
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
          // Reached from llMore, source id 4.
          presenter.more();
        }
        break;
      }
      case 5: {
        // localize variables for thread safety
        com.lordaria.bogege.video.VideoPresenter presenter = mPresenter;
        boolean presenterJavaLangObjectNull = false;
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
          // Reached from mboundView5, source id 5.
          presenter.share();
        }
        break;
      }
      case 6: {
        // localize variables for thread safety
        com.lordaria.bogege.video.VideoPresenter presenter = mPresenter;
        boolean presenterJavaLangObjectNull = false;
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
          // Reached from mboundView6, source id 6, the last listener in the mapping.
          presenter.fabulous();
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
