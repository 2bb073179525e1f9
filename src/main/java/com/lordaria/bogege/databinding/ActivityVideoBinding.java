/*
 * Declares the binding for the activity_video layout. It exposes fourteen views as final fields,
 * among them a TXCloudVideoView, a SuperTextView, an SpEditText, a LiveSpeakRecyclerView, a
 * DivergeView and several plain image, text and layout views. The presenter sits in a bindable
 * field. The concrete binding overrides its setter to mark the binding dirty and notify observers.
 * Every static inflate and bind overload passes the activity_video resource to
 * DataBindingUtil.inflate or ViewDataBinding.bind, using the default component when none is given.
 */
package com.lordaria.bogege.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.lordaria.bogege.R;
import com.lordaria.bogege.video.VideoPresenter;
import com.lordaria.bogege.widget.DivergeView;
import com.lordaria.bogege.widget.LiveSpeakRecyclerView;
import com.sunhapper.spedittool.view.SpEditText;
import com.tencent.rtmp.ui.TXCloudVideoView;

public abstract class ActivityVideoBinding extends ViewDataBinding {
  @NonNull
  public final DivergeView divergeView;

  @NonNull
  public final SpEditText etContent;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivFabulous;

  @NonNull
  public final LinearLayoutCompat llInput;

  @NonNull
  public final RelativeLayout llLiveInfo;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LiveSpeakRecyclerView recyclerView;

  @NonNull
  public final TextView tvFabulous;

  @NonNull
  public final SuperTextView tvFollow;

  @NonNull
  public final TextView tvLiveContent;

  @NonNull
  public final TextView tvLiveId;

  @NonNull
  public final TextView tvLiveName;

  @NonNull
  public final TXCloudVideoView txCloudVideo;

  /**
   * The click dispatcher in the concrete binding reads this field at click time. Replacing it
   * therefore redirects later clicks without re-attaching listeners.
   */
  @Bindable
  protected VideoPresenter mPresenter;

  /**
   * Parameters are in alphabetical order of field name, not layout order. The concrete binding
   * fills each one from a fixed bindings index, so any change here must be matched there.
   */
  protected ActivityVideoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, DivergeView divergeView, SpEditText etContent, ImageView ivAvatar,
      ImageView ivFabulous, LinearLayoutCompat llInput, RelativeLayout llLiveInfo, LinearLayout llMore,
      LiveSpeakRecyclerView recyclerView, TextView tvFabulous, SuperTextView tvFollow,
      TextView tvLiveContent, TextView tvLiveId, TextView tvLiveName, TXCloudVideoView txCloudVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divergeView = divergeView;
    this.etContent = etContent;
    this.ivAvatar = ivAvatar;
    this.ivFabulous = ivFabulous;
    this.llInput = llInput;
    this.llLiveInfo = llLiveInfo;
    this.llMore = llMore;
    this.recyclerView = recyclerView;
    this.tvFabulous = tvFabulous;
    this.tvFollow = tvFollow;
    this.tvLiveContent = tvLiveContent;
    this.tvLiveId = tvLiveId;
    this.tvLiveName = tvLiveName;
    this.txCloudVideo = txCloudVideo;
  }

  /**
   * Overridden to set the presenter flag, fire notifyPropertyChanged(1) and request a rebind.
   */
  public abstract void setPresenter(@Nullable VideoPresenter presenter);

  @Nullable
  public VideoPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // root and attachToRoot behave as in LayoutInflater.inflate. The result is cast back to this
    // type.
    return (ActivityVideoBinding)DataBindingUtil.<ActivityVideoBinding>inflate(inflater, R.layout.activity_video, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, so the caller attaches binding.getRoot() itself.
    return (ActivityVideoBinding)DataBindingUtil.<ActivityVideoBinding>inflate(inflater, R.layout.activity_video, null, false, bindingComponent);
  }

  public static ActivityVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityVideoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must already have been inflated from activity_video for the cast to hold.
    return (ActivityVideoBinding)bind(bindingComponent, view, R.layout.activity_video);
  }
}
