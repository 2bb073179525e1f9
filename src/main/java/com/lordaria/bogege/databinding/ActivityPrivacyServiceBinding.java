/*
 * Declares the typed view holder for the activity_privacy_service layout. It exposes the toolbar,
 * the title text and the web view as final fields, and it keeps an optional presenter. Every
 * static inflate and bind overload ends in DataBindingUtil.inflate or ViewDataBinding.bind with
 * that same layout resource, so callers never construct the class directly. Overloads that take no
 * component pass DataBindingUtil.getDefaultComponent().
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
import com.lordaria.bogege.privacy.PrivacyServicePresenter;
import com.tencent.smtt.sdk.WebView;

public abstract class ActivityPrivacyServiceBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  @Bindable
  protected PrivacyServicePresenter mPresenter;

  /**
   * Receives views the subclass has already located. _localFieldCount is the number of observable
   * fields the subclass watches, and ActivityPrivacyServiceBindingImpl passes 0.
   */
  protected ActivityPrivacyServiceBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Toolbar toolbar, TextView tvTitle, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  /**
   * Left abstract so the concrete binding decides whether storing a presenter also marks the
   * binding dirty.
   */
  public abstract void setPresenter(@Nullable PrivacyServicePresenter presenter);

  @Nullable
  public PrivacyServicePresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ActivityPrivacyServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPrivacyServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // root supplies layout parameters and, when attachToRoot is true, becomes the parent of the
    // inflated hierarchy, as with LayoutInflater.inflate. The result is cast back to this type.
    return (ActivityPrivacyServiceBinding)DataBindingUtil.<ActivityPrivacyServiceBinding>inflate(inflater, R.layout.activity_privacy_service, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityPrivacyServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPrivacyServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must place binding.getRoot()
    // itself, for example through setContentView.
    return (ActivityPrivacyServiceBinding)DataBindingUtil.<ActivityPrivacyServiceBinding>inflate(inflater, R.layout.activity_privacy_service, null, false, bindingComponent);
  }

  public static ActivityPrivacyServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityPrivacyServiceBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Expects a view already inflated from activity_privacy_service. The cast relies on that
    // layout id selecting this binding type.
    return (ActivityPrivacyServiceBinding)bind(bindingComponent, view, R.layout.activity_privacy_service);
  }
}
