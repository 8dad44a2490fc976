/*
 * Declares the seven typed views of fragment_five_home and the static factories that create the
 * binding. The views are the title-row views llTitle, tvCity, rllSearch, ivMsg and rtvMsgNum, plus
 * a SmartRefreshLayout and a RecyclerView. Component-free inflate and bind overloads fetch
 * DataBindingUtil's default component and forward to the deprecated overloads, which use
 * R.layout.fragment_five_home. The concrete subclass fills the final fields once through the
 * protected constructor.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.data.yjh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zaltatia.libs.baselib.widget.view.RadiusLinearLayout;
import com.zaltatia.libs.baselib.widget.view.RadiusTextView;

/**
 * Binding for fragment_five_home: the title bar's views, the refresh layout and the list.
 */
public abstract class FragmentFiveHomeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RadiusLinearLayout rllSearch;

  @NonNull
  public final RadiusTextView rtvMsgNum;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final SmartRefreshLayout sflRefresh;

  @NonNull
  public final TextView tvCity;

  /**
   * Parameters follow the fields in alphabetical order, so the subclass must pass the views in
   * this order, not in the layout's ID order.
   */
  protected FragmentFiveHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMsg, LinearLayout llTitle, RadiusLinearLayout rllSearch, RadiusTextView rtvMsgNum,
      RecyclerView rvContent, SmartRefreshLayout sflRefresh, TextView tvCity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMsg = ivMsg;
    this.llTitle = llTitle;
    this.rllSearch = rllSearch;
    this.rtvMsgNum = rtvMsgNum;
    this.rvContent = rvContent;
    this.sflRefresh = sflRefresh;
    this.tvCity = tvCity;
  }

  @NonNull
  public static FragmentFiveHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; root and attachToRoot behave as in LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFiveHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding cast to this type.
    return ViewDataBinding.<FragmentFiveHomeBinding>inflateInternal(inflater, R.layout.fragment_five_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFiveHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFiveHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attach leave the view detached.
    return ViewDataBinding.<FragmentFiveHomeBinding>inflateInternal(inflater, R.layout.fragment_five_home, null, false, component);
  }

  public static FragmentFiveHomeBinding bind(@NonNull View view) {
    // Binds an already inflated view through the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFiveHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_five_home.
    return (FragmentFiveHomeBinding)bind(component, view, R.layout.fragment_five_home);
  }
}
