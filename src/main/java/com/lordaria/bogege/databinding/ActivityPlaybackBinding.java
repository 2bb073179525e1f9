/*
 * Abstract binding for the playback screen. It exposes the video view, streamer info, chat list,
 * progress row, like controls and DivergeView as final fields, and holds a PlaybackPresenter
 * variable. The static factories inflate or bind R.layout.activity_playback through
 * DataBindingUtil, falling back to the default component when the caller passes none. The concrete
 * subclass supplies the views and turns taps into presenter calls.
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
import com.lordaria.bogege.playback.PlaybackPresenter;

/**
 * Typed holder for the views of R.layout.activity_playback and its PlaybackPresenter; click
 * routing lives in the subclass.
 */
public abstract class ActivityPlaybackBinding extends ViewDataBinding {
  @NonNull
  public final com.lordaria.bogege.widget.DivergeView divergeView;

  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.ImageView ivFabulous;

  @NonNull
  public final android.support.v7.widget.LinearLayoutCompat llInput;

  /**
   * The subclass clears its tag and sends its taps to the presenter's liver method.
   */
  @NonNull
  public final android.widget.RelativeLayout llLiveInfo;

  /**
   * Taps on this layout go to the presenter's more method.
   */
  @NonNull
  public final android.widget.LinearLayout llMore;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final com.lordaria.bogege.widget.LiveSpeakRecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView tvFabulous;

  /**
   * Taps on this view go to the presenter's follow method.
   */
  @NonNull
  public final com.coorchice.library.SuperTextView tvFollow;

  @NonNull
  public final android.widget.TextView tvLiveContent;

  @NonNull
  public final android.widget.TextView tvLiveId;

  @NonNull
  public final android.widget.TextView tvLiveName;

  @NonNull
  public final android.widget.TextView tvMaxTime;

  @NonNull
  public final android.widget.TextView tvProgressTime;

  @NonNull
  public final com.tencent.rtmp.ui.TXCloudVideoView txCloudVideo;

  /**
   * Null until setPresenter or setVariable assigns it; every tap is ignored while it is null.
   */
  @Bindable
  protected PlaybackPresenter mPresenter;

  /**
   * Views arrive already cast by the subclass, and the argument order must match the field
   * assignments below.
   */
  protected ActivityPlaybackBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount
      , com.lordaria.bogege.widget.DivergeView divergeView
      , android.widget.ImageView ivAvatar
      , android.widget.ImageView ivFabulous
      , android.support.v7.widget.LinearLayoutCompat llInput
      , android.widget.RelativeLayout llLiveInfo
      , android.widget.LinearLayout llMore
      , android.widget.ProgressBar progressBar
      , com.lordaria.bogege.widget.LiveSpeakRecyclerView recyclerView
      , android.widget.TextView tvFabulous
      , com.coorchice.library.SuperTextView tvFollow
      , android.widget.TextView tvLiveContent
      , android.widget.TextView tvLiveId
      , android.widget.TextView tvLiveName
      , android.widget.TextView tvMaxTime
      , android.widget.TextView tvProgressTime
      , com.tencent.rtmp.ui.TXCloudVideoView txCloudVideo
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divergeView = divergeView;
    this.ivAvatar = ivAvatar;
    this.ivFabulous = ivFabulous;
    this.llInput = llInput;
    this.llLiveInfo = llLiveInfo;
    this.llMore = llMore;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.tvFabulous = tvFabulous;
    this.tvFollow = tvFollow;
    this.tvLiveContent = tvLiveContent;
    this.tvLiveId = tvLiveId;
    this.tvLiveName = tvLiveName;
    this.tvMaxTime = tvMaxTime;
    this.tvProgressTime = tvProgressTime;
    this.txCloudVideo = txCloudVideo;
  }

  /**
   * The subclass stores the value, marks the presenter dirty and notifies property observers.
   */
  public abstract void setPresenter(@Nullable PlaybackPresenter presenter);

  @Nullable
  public PlaybackPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, for callers that have no custom one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast is valid because inflating activity_playback returns this layout's binding type.
    return (ActivityPlaybackBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_playback, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The root comes back detached, with no parent, and the caller has to add it to a view tree.
    return (ActivityPlaybackBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_playback, null, false, bindingComponent);
  }

  public static ActivityPlaybackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityPlaybackBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view passed in must be an activity_playback root, not one of its children.
    return (ActivityPlaybackBinding)bind(bindingComponent, view, R.layout.activity_playback);
  }
}
