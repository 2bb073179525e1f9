/*
 * Abstract binding type for the live-streaming layout. It exposes thirteen views as public final
 * fields and two bindable variables, the presenter and the Boolean liveing flag. The concrete
 * subclass maps the inflated views, passes them in through the protected constructor and
 * implements both setters. The static inflate and bind overloads let callers create a binding or
 * attach one to an existing view, using DataBindingUtil's default component when none is given.
 */
package com.lordaria.bogege.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lordaria.bogege.R;
import com.lordaria.bogege.live.LivePresenter;

public abstract class ActivityLiveBinding extends android.databinding.ViewDataBinding {

    @Bindable
    protected LivePresenter mPresenter;
    /**
     * Boxed, so it is null until set; the subclass treats null as false when choosing visibility.
     */
    @Bindable
    protected Boolean mLiveing;
@NonNull
        public final com.sunhapper.spedittool.view.SpEditText etContent;
    @NonNull
        public final android.widget.ImageView ivAvatar;
    @NonNull
        public final android.support.v7.widget.LinearLayoutCompat llInput;
    @NonNull
        public final android.widget.RelativeLayout llLiveInfo;
    @NonNull
        public final android.widget.LinearLayout llMore;
    @NonNull
        public final LinearLayout llPreviewLive;
    @NonNull
        public final com.tencent.rtmp.ui.TXCloudVideoView pusherTxCloudView;
    @NonNull
        public final com.lordaria.bogege.widget.LiveSpeakRecyclerView recyclerView;
    @NonNull
        public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
        public final android.widget.TextView tvLiveContent;
    @NonNull
        public final android.widget.TextView tvLiveId;
    @NonNull
        public final android.widget.TextView tvLiveName;
    @NonNull
        public final android.widget.TextView tvLiveTime;

    /**
     * Views arrive in alphabetical field order, not layout order. Several parameters share a type,
     * such as four TextViews and two LinearLayouts, so a subclass that passes array slots in the
     * wrong order still compiles but gets the wrong views.
     */
    protected ActivityLiveBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.sunhapper.spedittool.view.SpEditText etContent
        , android.widget.ImageView ivAvatar
        , android.support.v7.widget.LinearLayoutCompat llInput
        , android.widget.RelativeLayout llLiveInfo
        , android.widget.LinearLayout llMore
        , LinearLayout llPreviewLive
        , com.tencent.rtmp.ui.TXCloudVideoView pusherTxCloudView
        , com.lordaria.bogege.widget.LiveSpeakRecyclerView recyclerView
        , android.support.v7.widget.Toolbar toolbar
        , android.widget.TextView tvLiveContent
        , android.widget.TextView tvLiveId
        , android.widget.TextView tvLiveName
        , android.widget.TextView tvLiveTime
        ) {
        // The subclass passes 0, so no observable fields are tracked and onFieldChange never has
        // work to do.
        super(_bindingComponent, _root, _localFieldCount);
        this.etContent = etContent;
        this.ivAvatar = ivAvatar;
        this.llInput = llInput;
        this.llLiveInfo = llLiveInfo;
        this.llMore = llMore;
        this.llPreviewLive = llPreviewLive;
        this.pusherTxCloudView = pusherTxCloudView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.tvLiveContent = tvLiveContent;
        this.tvLiveId = tvLiveId;
        this.tvLiveName = tvLiveName;
        this.tvLiveTime = tvLiveTime;
    }
    /**
     * In the subclass, both setters set a dirty bit, notify property observers and request a
     * rebind.
     */
    public abstract void setPresenter(@Nullable LivePresenter presenter);
    public abstract void setLiveing(@Nullable Boolean liveing);

    @Nullable
    public LivePresenter getPresenter() {
        return mPresenter;
    }
    /**
     * Returns the raw boxed value, which may be null, not the false that the subclass applies in
     * that case.
     */
    @Nullable
    public Boolean getLiveing() {
        return mLiveing;
    }

    @NonNull
    public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil creating the subclass registered for
        // R.layout.activity_live.
        return (ActivityLiveBinding)DataBindingUtil.inflate(inflater, R.layout.activity_live, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, so layout params from a parent are not applied and the
        // caller must attach getRoot() itself.
        return (ActivityLiveBinding)DataBindingUtil.inflate(inflater, R.layout.activity_live, null, false, bindingComponent);
    }
    public static ActivityLiveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLiveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from activity_live instead of inflating a new one.
        return (ActivityLiveBinding)bind(bindingComponent, view, R.layout.activity_live);
    }
}
