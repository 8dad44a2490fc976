/*
 * Declares the typed view fields for the activity_new_number_mall_category layout and the static
 * entry points that create a binding for it. The inflate overloads inflate the layout resource
 * through ViewDataBinding.inflateInternal, and bind wraps a view already inflated from that
 * layout. The variants without a component pass DataBindingUtil's default component. The field
 * values are set once by the constructor, which a subclass calls with views it has already
 * located.
 */
package com.data.yjh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.data.yjh.R;
import com.zaltatia.libs.baselib.widget.view.RadiusLinearLayout;
import com.zaltatia.libs.baselib.widget.view.RadiusTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * The fields are final and set only in the constructor, so each one keeps the view found at
 * creation for the life of the binding.
 */
public abstract class ActivityNewNumberMallCategoryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout activityBusiness;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llayoutTitle;

  @NonNull
  public final CollapsingToolbarLayout mainCollapsing;

  @NonNull
  public final RadiusLinearLayout retContent;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final LinearLayout tools;

  @NonNull
  public final NestedScrollView toolsScrlllview;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final RadiusTextView tvSearch;

  /**
   * Arguments are assigned to fields by name, and the subclass supplies them in exactly this
   * order. Reordering the parameters here means changing that caller to match.
   */
  protected ActivityNewNumberMallCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout activityBusiness, AppBarLayout appBarLayout,
      ImageView ivBack, LinearLayout llayoutTitle, CollapsingToolbarLayout mainCollapsing,
      RadiusLinearLayout retContent, RecyclerView rvCategory, RecyclerView rvContent,
      LinearLayout tools, NestedScrollView toolsScrlllview, TextView tvName, RadiusTextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityBusiness = activityBusiness;
    this.appBarLayout = appBarLayout;
    this.ivBack = ivBack;
    this.llayoutTitle = llayoutTitle;
    this.mainCollapsing = mainCollapsing;
    this.retContent = retContent;
    this.rvCategory = rvCategory;
    this.rvContent = rvContent;
    this.tools = tools;
    this.toolsScrlllview = toolsScrlllview;
    this.tvName = tvName;
    this.tvSearch = tvSearch;
  }

  @NonNull
  public static ActivityNewNumberMallCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewNumberMallCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, the parent's layout params apply but the view
    // is not added. With attachToRoot true, the inflated view is added to root.
    return ViewDataBinding.<ActivityNewNumberMallCategoryBinding>inflateInternal(inflater, R.layout.activity_new_number_mall_category, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewNumberMallCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewNumberMallCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no layout params from a container and is not attached
    // anywhere, so the caller must add it.
    return ViewDataBinding.<ActivityNewNumberMallCategoryBinding>inflateInternal(inflater, R.layout.activity_new_number_mall_category, null, false, component);
  }

  public static ActivityNewNumberMallCategoryBinding bind(@NonNull View view) {
    // Delegates to the two-argument form with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewNumberMallCategoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from this layout, because bind picks the
    // binding class by the layout id.
    return (ActivityNewNumberMallCategoryBinding)bind(component, view, R.layout.activity_new_number_mall_category);
  }
}
