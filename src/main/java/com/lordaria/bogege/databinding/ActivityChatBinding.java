/*
 * Gives typed access to the chat screen's toolbar, title TextView and WebView, and carries a
 * ChatPresenter variable for that layout. Every inflate overload ends in DataBindingUtil.inflate
 * with R.layout.activity_chat, and every bind overload ends in ViewDataBinding.bind with the same
 * id, so the data-binding runtime picks and builds the concrete subclass. Overloads that take no
 * DataBindingComponent pass DataBindingUtil.getDefaultComponent() instead. The views are fixed
 * once in the constructor; only the presenter changes later, through the abstract setPresenter.
 */
package com.lordaria.bogege.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordaria.bogege.R;
import com.lordaria.bogege.chat.ChatPresenter;
import com.tencent.smtt.sdk.WebView;

/**
 * Holds the views with ids in R.layout.activity_chat plus the presenter variable. Instances
 * come only from the inflate and bind factories below.
 */
public abstract class ActivityChatBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  /**
   * Stays null until a subclass's setPresenter stores a value; getPresenter only returns it.
   */
  @Bindable
  protected ChatPresenter mPresenter;

  /**
   * The int goes unchanged to ViewDataBinding as the number of observed local fields; the three
   * views are handed in by the subclass after it has mapped the inflated layout.
   */
  protected ActivityChatBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Toolbar toolbar, TextView tvTitle, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  public abstract void setPresenter(@Nullable ChatPresenter presenter);

  @Nullable
  public ChatPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless the app has set one on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds because inflating activity_chat yields the binding for that layout.
    return (ActivityChatBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_chat, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with attach set to false leaves the returned root unattached, and its layout_
    // attributes from the XML are not turned into layout params.
    return (ActivityChatBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_chat, null, false, bindingComponent);
  }

  public static ActivityChatBinding bind(@NonNull View view) {
    // Same as the two-argument bind, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an activity_chat layout, not a child of one.
   */
  public static ActivityChatBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityChatBinding)bind(bindingComponent, view, R.layout.activity_chat);
  }
}
