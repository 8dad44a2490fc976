/*
 * Declares the typed views of fragment_category and the static entry points that create the
 * binding. The inflate overloads without a component pass DataBindingUtil's default component to
 * the deprecated overloads, which call inflateInternal with R.layout.fragment_category. bind does
 * the same for a view that is already inflated. The concrete subclass supplies the three views
 * through the protected constructor, and the final fields stay fixed after that.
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
 * Binding for fragment_category: the refresh layout, its status view (typed as a plain View) and
 * the goods list.
 */
public abstract class FragmentCategoryBinding extends ViewDataBinding {
  /**
   * Held as a plain View, so any narrower use needs a cast by the caller.
   */
  @NonNull
  public final View esvMain;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final SmartRefreshLayout sflRefresh;

  /**
   * _localFieldCount is the number of observables the base class tracks; the subclass passes 0.
   */
  protected FragmentCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View esvMain, RecyclerView rvContent, SmartRefreshLayout sflRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.esvMain = esvMain;
    this.rvContent = rvContent;
    this.sflRefresh = sflRefresh;
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding cast to this type.
    return ViewDataBinding.<FragmentCategoryBinding>inflateInternal(inflater, R.layout.fragment_category, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, through the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the view is not attached and its root layout attributes have no parent
    // to apply to.
    return ViewDataBinding.<FragmentCategoryBinding>inflateInternal(inflater, R.layout.fragment_category, null, false, component);
  }

  public static FragmentCategoryBinding bind(@NonNull View view) {
    // Binds an inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the layout id; the cast assumes the view was inflated from
    // fragment_category.
    return (FragmentCategoryBinding)bind(component, view, R.layout.fragment_category);
  }
}
