/*
 * Concrete playback-screen binding. The constructor reads views from a 20-slot array into the
 * parent's fields and four private containers, and creates six click callbacks with source ids 1
 * to 6. A full rebind attaches each callback to its view, and a tap dispatches by id to a
 * PlaybackPresenter method, reading the presenter at the moment of the tap. A lock-guarded
 * dirty-flag word coordinates setPresenter, invalidateAll and executeBindings.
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
 * Routes the six clicks of the playback screen (liver, follow, cart, more, share, fabulous) to
 * the presenter.
 */
public class ActivityPlaybackBindingImpl extends ActivityPlaybackBinding implements com.lordaria.bogege.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Gives each id-bearing view a fixed slot from 7 to 19; slots 0 to 6 hold the root and the six
    // clickable views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tx_cloud_video, 7);
    sViewsWithIds.put(R.id.iv_avatar, 8);
    sViewsWithIds.put(R.id.tv_live_name, 9);
    sViewsWithIds.put(R.id.tv_live_content, 10);
    sViewsWithIds.put(R.id.tv_live_id, 11);
    sViewsWithIds.put(R.id.ll_input, 12);
    sViewsWithIds.put(R.id.recycler_view, 13);
    sViewsWithIds.put(R.id.tv_progress_time, 14);
    sViewsWithIds.put(R.id.progress_bar, 15);
    sViewsWithIds.put(R.id.tv_max_time, 16);
    sViewsWithIds.put(R.id.iv_fabulous, 17);
    sViewsWithIds.put(R.id.tv_fabulous, 18);
    sViewsWithIds.put(R.id.divergeView, 19);
  }
  // views
  @NonNull
  private final com.lordaria.bogege.widget.CustomLinearLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView3;
  @NonNull
  private final android.widget.LinearLayout mboundView5;
  @NonNull
  private final android.widget.LinearLayout mboundView6;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback10;
  @Nullable
  private final android.view.View.OnClickListener mCallback11;
  @Nullable
  private final android.view.View.OnClickListener mCallback6;
  @Nullable
  private final android.view.View.OnClickListener mCallback7;
  @Nullable
  private final android.view.View.OnClickListener mCallback8;
  @Nullable
  private final android.view.View.OnClickListener mCallback9;

  public ActivityPlaybackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // 20 is the slot count, covering indices 0 through 19, the highest being DivergeView at 19.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private ActivityPlaybackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The casts pair slots with parent fields, for example bindings[1] to llLiveInfo,
      // bindings[2] to tvFollow and bindings[4] to llMore; these three are both public fields and
      // click targets.
      super(bindingComponent, root, 0
      , (com.lordaria.bogege.widget.DivergeView) bindings[19]
      , (android.widget.ImageView) bindings[8]
      , (android.widget.ImageView) bindings[17]
      , (android.support.v7.widget.LinearLayoutCompat) bindings[12]
      , (android.widget.RelativeLayout) bindings[1]
      , (android.widget.LinearLayout) bindings[4]
      , (android.widget.ProgressBar) bindings[15]
      , (com.lordaria.bogege.widget.LiveSpeakRecyclerView) bindings[13]
      , (android.widget.TextView) bindings[18]
      , (com.coorchice.library.SuperTextView) bindings[2]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[11]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[16]
      , (android.widget.TextView) bindings[14]
      , (com.tencent.rtmp.ui.TXCloudVideoView) bindings[7]
      );
    // Tags are cleared on all six clickable views, including the three that are public fields.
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
    // Ties the root to this binding, so a later lookup on the same root finds it.
    setRootTag(root);
    // listeners
    mCallback10 = new com.lordaria.bogege.generated.callback.OnClickListener(this, 5);
    mCallback11 = new com.lordaria.bogege.generated.callback.OnClickListener(this, 6);
    mCallback6 = new com.lordaria.bogege.generated.callback.OnClickListener(this, 1);
    mCallback7 = new com.lordaria.bogege.generated.callback.OnClickListener(this, 2);
    mCallback8 = new com.lordaria.bogege.generated.callback.OnClickListener(this, 3);
    mCallback9 = new com.lordaria.bogege.generated.callback.OnClickListener(this, 4);
    // Queues the full rebind that attaches the six listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces any pending bits with the full-rebind bit 0x2, which is the only bit
        // executeBindings acts on.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts, so a presenter change (0x1) alone reports pending work.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 1 is the presenter, the only variable here; other ids return false and nothing changes.
    if (1 == variableId) {
      setPresenter((com.lordaria.bogege.playback.PlaybackPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPresenter(@Nullable com.lordaria.bogege.playback.PlaybackPresenter Presenter) {
    this.mPresenter = Presenter;
    synchronized(this) {
      // Sets only the presenter bit, so listeners are not reattached; each tap reads the current
      // mPresenter anyway.
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of property 1, then schedules a rebind.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so this never triggers a rebind.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes and clears the flags under the lock, so a change made during the pass survives until
      // the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Listeners are attached on a full rebind (0x2L); each click reads mPresenter when it happens.
    if ((dirtyFlags & 0x2L) != 0) {
      // Resulting routes: llLiveInfo to liver, tvFollow to follow, mboundView3 to cart, llMore to
      // more, mboundView5 to share and mboundView6 to fabulous.
      this.llLiveInfo.setOnClickListener(mCallback6);
      this.llMore.setOnClickListener(mCallback9);
      this.mboundView3.setOnClickListener(mCallback8);
      this.mboundView5.setOnClickListener(mCallback10);
      this.mboundView6.setOnClickListener(mCallback11);
      this.tvFollow.setOnClickListener(mCallback7);
    }
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Switches on the constructor-assigned id; any id outside 1 to 6 does nothing.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        com.lordaria.bogege.playback.PlaybackPresenter presenter = mPresenter;
        boolean presenterJavaLangObjectNull = false;
        // The test uses the local copy, so the checked object is the one called; with a null
        // presenter, the tap does nothing.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
          presenter.liver();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        com.lordaria.bogege.playback.PlaybackPresenter presenter = mPresenter;
        boolean presenterJavaLangObjectNull = false;
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
          // Id 2 comes from mCallback7 on tvFollow.
          presenter.follow();
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        com.lordaria.bogege.playback.PlaybackPresenter presenter = mPresenter;
        boolean presenterJavaLangObjectNull = false;
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
          // Id 3 comes from mCallback8 on mboundView3.
          presenter.cart();
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        com.lordaria.bogege.playback.PlaybackPresenter presenter = mPresenter;
        boolean presenterJavaLangObjectNull = false;
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
          // Id 4 comes from mCallback9 on llMore.
          presenter.more();
        }
        break;
      }
      case 5: {
        // localize variables for thread safety
        com.lordaria.bogege.playback.PlaybackPresenter presenter = mPresenter;
        boolean presenterJavaLangObjectNull = false;
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
          // Id 5 comes from mCallback10 on mboundView5.
          presenter.share();
        }
        break;
      }
      case 6: {
        // localize variables for thread safety
        com.lordaria.bogege.playback.PlaybackPresenter presenter = mPresenter;
        boolean presenterJavaLangObjectNull = false;
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
          // Id 6 comes from mCallback11 on mboundView6.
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
