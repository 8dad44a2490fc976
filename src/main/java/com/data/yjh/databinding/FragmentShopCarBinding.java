/*
 * Holds typed references to eight views of the fragment_shop_car layout and offers static
 * factories that inflate that layout or bind an existing view. No bindable variables are declared,
 * so the binding only exposes views. The overloads without a component pass DataBindingUtil's
 * default component on to the deprecated ones, which call the ViewDataBinding helpers with
 * R.layout.fragment_shop_car.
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
import androidx.viewpager.widget.ViewPager;

import com.data.yjh.R;
import com.zaltatia.libs.baselib.widget.view.RadiusTextView;

public abstract class FragmentShopCarBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llayoutMsg;

  @NonNull
  public final RadiusTextView rtvClearAll;

  @NonNull
  public final RadiusTextView rtvDeleteSel;

  @NonNull
  public final RadiusTextView rtvSelAll;

  @NonNull
  public final RadiusTextView rtvToPay;

  @NonNull
  public final TextView tvFright;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final ViewPager viewPager;

  protected FragmentShopCarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llayoutMsg, RadiusTextView rtvClearAll, RadiusTextView rtvDeleteSel,
      RadiusTextView rtvSelAll, RadiusTextView rtvToPay, TextView tvFright, TextView tvTotalPrice,
      ViewPager viewPager) {
    // Each view is stored once, after the base constructor runs. The fields are final, so they
    // keep pointing at the same views for the binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.llayoutMsg = llayoutMsg;
    this.rtvClearAll = rtvClearAll;
    this.rtvDeleteSel = rtvDeleteSel;
    this.rtvSelAll = rtvSelAll;
    this.rtvToPay = rtvToPay;
    this.tvFright = tvFright;
    this.tvTotalPrice = tvTotalPrice;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentShopCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Follows the same delegation as the other factories: it adds the default component, then
    // calls the four-argument variant.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShopCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_shop_car under root, attaching it only when attachToRoot
    // is true, and returns the binding typed as this class.
    return ViewDataBinding.<FragmentShopCarBinding>inflateInternal(inflater, R.layout.fragment_shop_car, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentShopCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShopCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and attachToRoot false.
    return ViewDataBinding.<FragmentShopCarBinding>inflateInternal(inflater, R.layout.fragment_shop_car, null, false, component);
  }

  public static FragmentShopCarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShopCarBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which layout's binding to build for the given view, and
    // the result is cast to this class.
    return (FragmentShopCarBinding)bind(component, view, R.layout.fragment_shop_car);
  }
}
