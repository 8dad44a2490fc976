/*
 * Binds the activity_super_web_view layout, exposing its progress bar and web view as final fields
 * set by the protected constructor. The inflate and bind overloads mirror each other: those
 * without a component use DataBindingUtil's default component, and the deprecated ones accept a
 * component explicitly.
 */
package com.data.yjh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.data.yjh.R;

public abstract class ActivitySuperWebViewBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar pbWeb;

  @NonNull
  public final WebView webView;

  /**
   * pbWeb and webView share no type, so their order cannot be swapped without a compile error.
   */
  protected ActivitySuperWebViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar pbWeb, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pbWeb = pbWeb;
    this.webView = webView;
  }

  @NonNull
  public static ActivitySuperWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is false, root only supplies layout parameters; the new view is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySuperWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySuperWebViewBinding>inflateInternal(inflater, R.layout.activity_super_web_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySuperWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySuperWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach, so the layout root's XML layout parameters apply only once the
    // view is placed in a container.
    return ViewDataBinding.<ActivitySuperWebViewBinding>inflateInternal(inflater, R.layout.activity_super_web_view, null, false, component);
  }

  public static ActivitySuperWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySuperWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this layout; the cast narrows the general binding returned by the
    // superclass.
    return (ActivitySuperWebViewBinding)bind(component, view, R.layout.activity_super_web_view);
  }
}
