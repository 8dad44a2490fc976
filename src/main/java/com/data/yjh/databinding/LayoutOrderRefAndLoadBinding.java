/*
 * Holds typed references to the views of R.layout.layout_order_ref_and_load: a SmartRefreshLayout,
 * two RecyclerViews, a LinearLayout, a RadiusTextView, a TextView and a plain View. It offers
 * inflate and bind factories for that layout. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(), and the ones that take a component hand the layout id to
 * ViewDataBinding. A subclass supplies the views to the protected constructor.
 */
package com.data.yjh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.data.yjh.R;
import com.zaltatia.libs.baselib.widget.view.RadiusTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Abstract, so the views are located by a subclass and only stored here.
 */
public abstract class LayoutOrderRefAndLoadBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so callers who need a specific widget API must cast it themselves.
   */
  @NonNull
  public final View esvMain;

  @NonNull
  public final LinearLayout llayoutGoodsCollect;

  @NonNull
  public final RadiusTextView rtvDelete;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final SmartRefreshLayout sflRefresh;

  @NonNull
  public final TextView tvChooseNum;

  /**
   * Each argument lands in the field of the same name. rvContent and rvGoods share a type, so
   * swapping them compiles but gives each field the other list.
   */
  protected LayoutOrderRefAndLoadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View esvMain, LinearLayout llayoutGoodsCollect, RadiusTextView rtvDelete,
      RecyclerView rvContent, RecyclerView rvGoods, SmartRefreshLayout sflRefresh,
      TextView tvChooseNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.esvMain = esvMain;
    this.llayoutGoodsCollect = llayoutGoodsCollect;
    this.rtvDelete = rtvDelete;
    this.rvContent = rvContent;
    this.rvGoods = rvGoods;
    this.sflRefresh = sflRefresh;
    this.tvChooseNum = tvChooseNum;
  }

  @NonNull
  public static LayoutOrderRefAndLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates layout_order_ref_and_load. root supplies layout parameters, and the view is added to
   * it only when attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static LayoutOrderRefAndLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutOrderRefAndLoadBinding>inflateInternal(inflater, R.layout.layout_order_ref_and_load, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutOrderRefAndLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutOrderRefAndLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the returned view has no parent until the caller adds it
    // somewhere.
    return ViewDataBinding.<LayoutOrderRefAndLoadBinding>inflateInternal(inflater, R.layout.layout_order_ref_and_load, null, false, component);
  }

  public static LayoutOrderRefAndLoadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Builds the binding over a view already inflated from this layout; the cast is sound because
   * the layout id passed is this class's own.
   */
  @Deprecated
  public static LayoutOrderRefAndLoadBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutOrderRefAndLoadBinding)bind(component, view, R.layout.layout_order_ref_and_load);
  }
}
