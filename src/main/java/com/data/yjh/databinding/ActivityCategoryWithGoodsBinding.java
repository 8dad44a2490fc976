/*
 * Exposes the four views of the activity_category_with_goods layout: a top ImageView, a
 * TitleBarView, a TabLayout and a ViewPager. Instances come from inflate or bind, which all reach
 * ViewDataBinding with R.layout.activity_category_with_goods. The component-less overloads use
 * DataBindingUtil.getDefaultComponent(). The fields are public and final, so callers reach the
 * views directly, without findViewById.
 */
package com.data.yjh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.data.yjh.R;
import com.zaltatia.libs.baselib.widget.title.TitleBarView;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityCategoryWithGoodsBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TabLayout tlLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The views are passed in and stored once. Because each parameter has a distinct type, a
   * mismatch would not compile.
   */
  protected ActivityCategoryWithGoodsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivTopBg, TitleBarView titleBar, TabLayout tlLayout,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTopBg = ivTopBg;
    this.titleBar = titleBar;
    this.tlLayout = tlLayout;
    this.viewPager = viewPager;
  }

  public static ActivityCategoryWithGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, root only supplies layout parameters and the
    // view is left detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCategoryWithGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCategoryWithGoodsBinding>inflateInternal(inflater, R.layout.activity_category_with_goods, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCategoryWithGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false attach mean the root view gets no parent layout parameters until it
    // is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCategoryWithGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCategoryWithGoodsBinding>inflateInternal(inflater, R.layout.activity_category_with_goods, null, false, component);
  }

  public static ActivityCategoryWithGoodsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCategoryWithGoodsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of bind for the given layout id, so view is expected to be the root of
    // activity_category_with_goods.
    return (ActivityCategoryWithGoodsBinding)bind(component, view, R.layout.activity_category_with_goods);
  }
}
