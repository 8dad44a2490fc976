/*
 * Declares the view fields for the activity_number_mall_category layout and static factories that
 * inflate that layout or bind an existing view to it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout's resource id, and both bind overloads end in
 * ViewDataBinding.bind with the same id. The forms without a component pass DataBindingUtil's
 * default component. Nine views are held, and the constructor sets each one once.
 */
package com.data.yjh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.data.yjh.R;
import com.data.yjh.view.VerticalViewPager;
import com.zaltatia.libs.baselib.widget.view.RadiusLinearLayout;
import com.zaltatia.libs.baselib.widget.view.RadiusTextView;

public abstract class ActivityNumberMallCategoryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout activityBusiness;

  /**
   * Typed as a plain View, so callers get only View members unless they cast.
   */
  @NonNull
  public final View esvMain;

  @NonNull
  public final VerticalViewPager goodsPager;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llayoutTitle;

  @NonNull
  public final RadiusLinearLayout retContent;

  @NonNull
  public final LinearLayout tools;

  @NonNull
  public final NestedScrollView toolsScrlllview;

  @NonNull
  public final RadiusTextView tvSearch;

  /**
   * Fields are assigned from the parameters of the same name, so a subclass must pass its views in
   * this order.
   */
  protected ActivityNumberMallCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout activityBusiness, View esvMain,
      VerticalViewPager goodsPager, ImageView ivBack, LinearLayout llayoutTitle,
      RadiusLinearLayout retContent, LinearLayout tools, NestedScrollView toolsScrlllview,
      RadiusTextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityBusiness = activityBusiness;
    this.esvMain = esvMain;
    this.goodsPager = goodsPager;
    this.ivBack = ivBack;
    this.llayoutTitle = llayoutTitle;
    this.retContent = retContent;
    this.tools = tools;
    this.toolsScrlllview = toolsScrlllview;
    this.tvSearch = tvSearch;
  }

  @NonNull
  public static ActivityNumberMallCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only the component is defaulted; root and attachToRoot pass through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNumberMallCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNumberMallCategoryBinding>inflateInternal(inflater, R.layout.activity_number_mall_category, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNumberMallCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNumberMallCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the new view detached and without parent layout
    // params.
    return ViewDataBinding.<ActivityNumberMallCategoryBinding>inflateInternal(inflater, R.layout.activity_number_mall_category, null, false, component);
  }

  public static ActivityNumberMallCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNumberMallCategoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from activity_number_mall_category, because the returned
    // binding is chosen by that layout id.
    return (ActivityNumberMallCategoryBinding)bind(component, view, R.layout.activity_number_mall_category);
  }
}
