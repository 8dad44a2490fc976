/*
 * Binds the activity_tb_super_category layout and exposes five of its views as final fields: two
 * LinearLayouts, a plain View, a NoScrollViewPager and a NestedScrollView. Callers get an instance
 * by inflating the layout or by binding a tree already built from it. Overloads without a
 * component use DataBindingUtil's default component.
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

public abstract class ActivityTbSuperCategoryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout activityBusiness;

  /**
   * Typed as plain View, so only the base View API is available on esvMain without a cast.
   */
  @NonNull
  public final View esvMain;

  @NonNull
  public final NoScrollViewPager goodsPager;

  @NonNull
  public final LinearLayout tools;

  @NonNull
  public final NestedScrollView toolsScrlllview;

  /**
   * activityBusiness and tools are both LinearLayout, so swapping those two arguments compiles but
   * binds each field to the other view.
   */
  protected ActivityTbSuperCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout activityBusiness, View esvMain,
      NoScrollViewPager goodsPager, LinearLayout tools, NestedScrollView toolsScrlllview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityBusiness = activityBusiness;
    this.esvMain = esvMain;
    this.goodsPager = goodsPager;
    this.tools = tools;
    this.toolsScrlllview = toolsScrlllview;
  }

  @NonNull
  public static ActivityTbSuperCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is false, root contributes only layout parameters and is not given the new
    // view as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTbSuperCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTbSuperCategoryBinding>inflateInternal(inflater, R.layout.activity_tb_super_category, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTbSuperCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTbSuperCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<ActivityTbSuperCategoryBinding>inflateInternal(inflater, R.layout.activity_tb_super_category, null, false, component);
  }

  public static ActivityTbSuperCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTbSuperCategoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The supplied view must be the root of a tree inflated from activity_tb_super_category; the
    // cast narrows the superclass result.
    return (ActivityTbSuperCategoryBinding)bind(component, view, R.layout.activity_tb_super_category);
  }
}
