/*
 * Binds the activity_video_vip_list layout, exposing a RecyclerView and a ViewPager as final
 * fields set once in the protected constructor. Instances come from the inflate overloads, which
 * build the tree, or from bind, which wraps a tree already inflated from that layout; overloads
 * without a component use the default one.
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
import androidx.viewpager.widget.ViewPager;

import com.data.yjh.R;

public abstract class ActivityVideoVipListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvTop;

  @NonNull
  public final ViewPager vpContent;

  /**
   * The two view arguments have different types, so the compiler catches a swapped order.
   */
  protected ActivityVideoVipListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvTop, ViewPager vpContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvTop = rvTop;
    this.vpContent = vpContent;
  }

  @NonNull
  public static ActivityVideoVipListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root is used only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoVipListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoVipListBinding>inflateInternal(inflater, R.layout.activity_video_vip_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoVipListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoVipListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout root's XML layout parameters are not applied until the
    // view is added to a container.
    return ViewDataBinding.<ActivityVideoVipListBinding>inflateInternal(inflater, R.layout.activity_video_vip_list, null, false, component);
  }

  public static ActivityVideoVipListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoVipListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must originate from activity_video_vip_list; the cast narrows the superclass's
    // general binding type.
    return (ActivityVideoVipListBinding)bind(component, view, R.layout.activity_video_vip_list);
  }
}
