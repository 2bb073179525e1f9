/*
 * Concrete binding for the live-streaming layout that sets view visibility from the liveing flag
 * and routes nine click sources to presenter actions. The constructor maps 22 view slots, gives
 * thirteen to the ActivityLiveBinding base, keeps nine privately and creates one click listener
 * for each source id from 1 to 9. Each setter sets its own dirty bit and requests a rebind.
 * executeBindings attaches listeners only on the all-bindings pass and reapplies visibility
 * whenever liveing or that pass is dirty. Clicks arrive in _internalCallbackOnClick, which reads
 * the presenter at click time and does nothing if it is null.
 */
package com.lordaria.bogege.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lordaria.bogege.R;
import com.lordaria.bogege.generated.callback.OnClickListener;
import com.lordaria.bogege.live.LivePresenter;

public class ActivityLiveBindingImpl extends ActivityLiveBinding implements com.lordaria.bogege.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views with only an id take slots 16 to 21, after slots 1 to 15, which hold the views
        // executeBindings updates. The size 22 passed to mapBindings must stay above the highest
        // slot.
        sViewsWithIds.put(R.id.pusher_tx_cloud_view, 16);
        sViewsWithIds.put(R.id.iv_avatar, 17);
        sViewsWithIds.put(R.id.tv_live_name, 18);
        sViewsWithIds.put(R.id.tv_live_content, 19);
        sViewsWithIds.put(R.id.ll_input, 20);
        sViewsWithIds.put(R.id.et_content, 21);
    }
    // views
    @NonNull
    private final com.lordaria.bogege.widget.CustomLinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    @NonNull
    private final android.widget.LinearLayout mboundView15;
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.ImageView mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback27;
    @Nullable
    private final View.OnClickListener mCallback30;
    @Nullable
    private final View.OnClickListener mCallback28;
    @Nullable
    private final View.OnClickListener mCallback25;
    @Nullable
    private final View.OnClickListener mCallback26;
    @Nullable
    private final View.OnClickListener mCallback23;
    @Nullable
    private final View.OnClickListener mCallback24;
    @Nullable
    private final View.OnClickListener mCallback29;
    @Nullable
    private final View.OnClickListener mCallback22;

    public ActivityLiveBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityLiveBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the base constructor's parameter order: for example, slot 21
        // becomes etContent, slot 2 llLiveInfo and slot 11 recyclerView.
        super(bindingComponent, root, 0
            , (com.sunhapper.spedittool.view.SpEditText) bindings[21]
            , (android.widget.ImageView) bindings[17]
            , (android.support.v7.widget.LinearLayoutCompat) bindings[20]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[6]
            , (com.tencent.rtmp.ui.TXCloudVideoView) bindings[16]
            , (com.lordaria.bogege.widget.LiveSpeakRecyclerView) bindings[11]
            , (android.support.v7.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[5]
            );
        // Tags are cleared only on the views in slots 0 to 15; the id-only views in slots 16 to 21
        // are left as mapped.
        this.llLiveInfo.setTag(null);
        this.llMore.setTag(null);
        this.llPreviewLive.setTag(null);
        this.mboundView0 = (com.lordaria.bogege.widget.CustomLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (android.widget.LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.recyclerView.setTag(null);
        this.toolbar.setTag(null);
        this.tvLiveId.setTag(null);
        this.tvLiveTime.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new OnClickListener(this, 6);
        mCallback30 = new OnClickListener(this, 9);
        mCallback28 = new OnClickListener(this, 7);
        mCallback25 = new OnClickListener(this, 4);
        mCallback26 = new OnClickListener(this, 5);
        mCallback23 = new OnClickListener(this, 2);
        mCallback24 = new OnClickListener(this, 3);
        mCallback29 = new OnClickListener(this, 8);
        mCallback22 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone both attaches listeners and, since 0x4 & 0x5 is nonzero, applies
                // visibility on the next pass.
                mDirtyFlags = 0x4L;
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
        // variable ids: 2 = liveing, 1 = presenter
        if (2 == variableId) {
            setLiveing((Boolean) variable);
        }
        else if (1 == variableId) {
            setPresenter((com.lordaria.bogege.live.LivePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLiveing(@Nullable Boolean Liveing) {
        this.mLiveing = Liveing;
        synchronized(this) {
            // Bit 0x1 makes the next pass reapply visibility without reattaching listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable com.lordaria.bogege.live.LivePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // 0x2 is outside both masks tested in executeBindings, so a new presenter changes no
            // view. Clicks read mPresenter directly, so it takes effect on the next tap.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and zeroed under the lock before the variables are read into locals. A
        // setter call after this point sets fresh bits and requests another pass rather than being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean liveing = mLiveing;
        com.lordaria.bogege.live.LivePresenter presenter = mPresenter;
        // Both default to 0, which equals View.VISIBLE, but they are applied only under the same
        // 0x5 test that computes them.
        int livePreviewVisibility = 0;
        int livingVisibility = 0;

        // True when liveing changed (0x1) or on the all-bindings pass (0x4); safeUnbox turns a
        // null liveing into false.
        if ((dirtyFlags & 0x5L) != 0) {
                // a null liveing counts as false
                boolean liveingUnboxed = ViewDataBinding.safeUnbox(liveing);
            if((dirtyFlags & 0x5L) != 0) {
                if(liveingUnboxed) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
                // read liveing ? View.VISIBLE : View.GONE
                livingVisibility = ((liveingUnboxed) ? (View.VISIBLE) : (View.GONE));
                // read liveing ? View.GONE : View.VISIBLE
                livePreviewVisibility = ((liveingUnboxed) ? (View.GONE) : (View.VISIBLE));
        }
        // Listeners never change, so they are attached only on the all-bindings pass; a later
        // liveing change skips this block.
        if ((dirtyFlags & 0x4L) != 0) {
            this.llLiveInfo.setOnClickListener(mCallback22);
            this.llMore.setOnClickListener(mCallback29);
            this.mboundView10.setOnClickListener(mCallback27);
            this.mboundView13.setOnClickListener(mCallback28);
            this.mboundView15.setOnClickListener(mCallback30);
            this.mboundView3.setOnClickListener(mCallback23);
            this.mboundView7.setOnClickListener(mCallback24);
            this.mboundView8.setOnClickListener(mCallback25);
            this.mboundView9.setOnClickListener(mCallback26);
        }
        // Example: liveing TRUE makes livingVisibility VISIBLE and livePreviewVisibility GONE,
        // showing the info bar, chat list and id and time texts while hiding the toolbar, preview
        // panel and mboundView10. A FALSE or null liveing gives the reverse.
        if ((dirtyFlags & 0x5L) != 0) {
            this.llLiveInfo.setVisibility(livingVisibility);
            this.llPreviewLive.setVisibility(livePreviewVisibility);
            this.mboundView10.setVisibility(livePreviewVisibility);
            this.mboundView12.setVisibility(livingVisibility);
            this.mboundView3.setVisibility(livingVisibility);
            this.recyclerView.setVisibility(livingVisibility);
            this.toolbar.setVisibility(livePreviewVisibility);
            this.tvLiveId.setVisibility(livingVisibility);
            this.tvLiveTime.setVisibility(livingVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId comes from the listener created in the constructor; for example, a tap on
        // llMore carries id 8 and calls more().
        switch(sourceId) {
            case 1: {
                // The presenter is read at click time, so a tap before setPresenter, or after it
                // was set to null, is ignored.
                LivePresenter presenter = mPresenter;
                if (presenter != null) {
                    presenter.liver_info();
                }
                break;
            }
            case 2: {
                LivePresenter presenter = mPresenter;
                if (presenter != null) {
                    presenter.stop_live();
                }
                break;
            }
            case 3: {
                LivePresenter presenter = mPresenter;
                if (presenter != null) {
                    presenter.switch_cameras();
                }
                break;
            }
            // Ids 4 and 6 both start the live: id 4 comes from mboundView8, and id 6 from
            // mboundView10, which is visible only while liveing is false.
            case 4: {
                LivePresenter presenter = mPresenter;
                if (presenter != null) {
                    presenter.start_live();
                }
                break;
            }
            case 5: {
                LivePresenter presenter = mPresenter;
                if (presenter != null) {
                    presenter.beauty();
                }
                break;
            }
            case 6: {
                LivePresenter presenter = mPresenter;
                if (presenter != null) {
                    presenter.start_live();
                }
                break;
            }
            case 7: {
                LivePresenter presenter = mPresenter;
                if (presenter != null) {
                    presenter.shop_bag();
                }
                break;
            }
            case 8: {
                LivePresenter presenter = mPresenter;
                if (presenter != null) {
                    presenter.more();
                }
                break;
            }
            case 9: {
                LivePresenter presenter = mPresenter;
                if (presenter != null) {
                    presenter.share();
                }
                break;
            }
            // Ids outside 1 to 9 are ignored.
            default:
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): liveing
        flag 1 (0x2L): presenter
        flag 2 (0x4L): all bindings
        flag 3 (0x8L), flag 5 (0x20L): liveing is false
        flag 4 (0x10L), flag 6 (0x40L): liveing is true
    flag mapping end*/
}
