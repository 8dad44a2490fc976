/*
 * Holds the three views of R.layout.layout_ref_and_load: a SmartRefreshLayout, a RecyclerView and
 * a plain View. It offers the same inflate and bind factories as the other layout bindings.
 * Overloads without a component use DataBindingUtil.getDefaultComponent() and delegate to the ones
 * that pass R.layout.layout_ref_and_load to ViewDataBinding.
 */
package com.data.yjh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.data.yjh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Has the same esvMain, rvContent and sflRefresh fields as LayoutOrderRefAndLoadBinding, but the
 * two classes share no type beyond ViewDataBinding, so code written against one cannot accept the
 * other.
 */
public abstract class LayoutRefAndLoadBinding extends ViewDataBinding {
  @NonNull
  public final View esvMain;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final SmartRefreshLayout sflRefresh;

  /**
   * Arguments are stored unchanged; _localFieldCount goes only to the superclass.
   */
  protected LayoutRefAndLoadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View esvMain, RecyclerView rvContent, SmartRefreshLayout sflRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.esvMain = esvMain;
    this.rvContent = rvContent;
    this.sflRefresh = sflRefresh;
  }

  @NonNull
  public static LayoutRefAndLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRefAndLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and the view is added to it only when attachToRoot is true.
    return ViewDataBinding.<LayoutRefAndLoadBinding>inflateInternal(inflater, R.layout.layout_ref_and_load, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRefAndLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRefAndLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no root, the inflated view is returned detached.
    return ViewDataBinding.<LayoutRefAndLoadBinding>inflateInternal(inflater, R.layout.layout_ref_and_load, null, false, component);
  }

  public static LayoutRefAndLoadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRefAndLoadBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view inflated from layout_ref_and_load; the cast holds because the layout
    // id passed is this class's own.
    return (LayoutRefAndLoadBinding)bind(component, view, R.layout.layout_ref_and_load);
  }
}
