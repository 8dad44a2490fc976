/*
 * Holds typed, final references to five views of the activity_category layout: two LinearLayouts,
 * a plain View, a NoScrollViewPager and a NestedScrollView. Every static factory ends in
 * ViewDataBinding, either inflateInternal or bind with R.layout.activity_category. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.data.yjh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.data.yjh.R;
import com.data.yjh.view.NoScrollViewPager;

public abstract class ActivityCategoryBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout activityBusiness;

  @NonNull
  public final View esvMain;

  @NonNull
  public final NoScrollViewPager goodsPager;

  @NonNull
  public final LinearLayout tools;

  @NonNull
  public final NestedScrollView toolsScrlllview;

  /**
   * Each view reference is assigned once here and never changes afterwards. esvMain is typed only
   * as View.
   */
  protected ActivityCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout activityBusiness, View esvMain, NoScrollViewPager goodsPager, LinearLayout tools,
      NestedScrollView toolsScrlllview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityBusiness = activityBusiness;
    this.esvMain = esvMain;
    this.goodsPager = goodsPager;
    this.tools = tools;
    this.toolsScrlllview = toolsScrlllview;
  }

  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when true, the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCategoryBinding>inflateInternal(inflater, R.layout.activity_category, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCategoryBinding>inflateInternal(inflater, R.layout.activity_category, null, false, component);
  }

  public static ActivityCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The ViewDataBinding returned by bind is cast to this type, so view is expected to be the
    // root of an activity_category layout.
    return (ActivityCategoryBinding)bind(component, view, R.layout.activity_category);
  }
}
