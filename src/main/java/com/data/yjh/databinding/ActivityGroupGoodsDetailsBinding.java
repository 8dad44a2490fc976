/*
 * Gives typed access to the views of R.layout.activity_group_goods_details. These include a
 * banner, price and name text views, a ViewFlipper, two RadiusLinearLayout action areas, a pair of
 * switch buttons, a "more" SuperTextView and a web view for the description. The static inflate
 * and bind methods pass the layout id to ViewDataBinding, which creates the concrete binding. That
 * binding hands each view it finds to the protected constructor, which keeps it in a final field
 * for callers to read.
 */
package com.data.yjh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.allen.library.SuperTextView;
import com.data.yjh.R;
import com.data.yjh.view.X5WebView;
import com.zaltatia.libs.baselib.widget.title.TitleBarView;
import com.zaltatia.libs.baselib.widget.view.BounceScrollView;
import com.zaltatia.libs.baselib.widget.view.RadiusLinearLayout;
import com.zaltatia.libs.baselib.widget.view.RadiusTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityGroupGoodsDetailsBinding extends ViewDataBinding {
  @NonNull
  public final BGABanner banner;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivCzTag;

  @NonNull
  public final LinearLayout llayoutDetails;

  @NonNull
  public final LinearLayout llayoutSwitch;

  @NonNull
  public final LinearLayout llayoutVip;

  @NonNull
  public final BounceScrollView nsvContent;

  @NonNull
  public final RadiusTextView rtvCollect;

  /**
   * rtvCreateSpell and rtvJoinSpell are RadiusLinearLayout containers, not RadiusTextView like the
   * neighbouring rtv fields, so text methods cannot be called on them directly.
   */
  @NonNull
  public final RadiusLinearLayout rtvCreateSpell;

  @NonNull
  public final RadiusLinearLayout rtvJoinSpell;

  @NonNull
  public final RadiusTextView rtvService;

  /**
   * rtvSpellNum is a plain TextView despite its prefix.
   */
  @NonNull
  public final TextView rtvSpellNum;

  @NonNull
  public final RadiusTextView rtvSpellRule;

  @NonNull
  public final RadiusTextView rtvSwitchSix;

  @NonNull
  public final RadiusTextView rtvSwitchThree;

  @NonNull
  public final RadiusTextView rtvToShare;

  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final SuperTextView stvMoreGroup;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvCreateGet;

  @NonNull
  public final TextView tvIsDown;

  @NonNull
  public final TextView tvJoinGet;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNormalOil;

  @NonNull
  public final TextView tvOriginPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final RadiusTextView tvTag;

  /**
   * vfCost is a ViewFlipper, so only one of its children is shown at a time.
   */
  @NonNull
  public final ViewFlipper vfCost;

  @NonNull
  public final View viewLineOne;

  @NonNull
  public final View viewLineTwo;

  @NonNull
  public final X5WebView wvGoodsDesc;

  /**
   * Called only by the concrete binding after it maps the layout. Each argument must be the view
   * for that id, cast to the parameter type, in exactly this order.
   */
  protected ActivityGroupGoodsDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BGABanner banner, ConstraintLayout clTop, ImageView ivCzTag,
      LinearLayout llayoutDetails, LinearLayout llayoutSwitch, LinearLayout llayoutVip,
      BounceScrollView nsvContent, RadiusTextView rtvCollect, RadiusLinearLayout rtvCreateSpell,
      RadiusLinearLayout rtvJoinSpell, RadiusTextView rtvService, TextView rtvSpellNum,
      RadiusTextView rtvSpellRule, RadiusTextView rtvSwitchSix, RadiusTextView rtvSwitchThree,
      RadiusTextView rtvToShare, SmartRefreshLayout srlRefresh, SuperTextView stvMoreGroup,
      TitleBarView titleBar, TextView tvBuy, TextView tvCreateGet, TextView tvIsDown,
      TextView tvJoinGet, TextView tvName, TextView tvNormalOil, TextView tvOriginPrice,
      TextView tvPrice, RadiusTextView tvTag, ViewFlipper vfCost, View viewLineOne, View viewLineTwo,
      X5WebView wvGoodsDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.clTop = clTop;
    this.ivCzTag = ivCzTag;
    this.llayoutDetails = llayoutDetails;
    this.llayoutSwitch = llayoutSwitch;
    this.llayoutVip = llayoutVip;
    this.nsvContent = nsvContent;
    this.rtvCollect = rtvCollect;
    this.rtvCreateSpell = rtvCreateSpell;
    this.rtvJoinSpell = rtvJoinSpell;
    this.rtvService = rtvService;
    this.rtvSpellNum = rtvSpellNum;
    this.rtvSpellRule = rtvSpellRule;
    this.rtvSwitchSix = rtvSwitchSix;
    this.rtvSwitchThree = rtvSwitchThree;
    this.rtvToShare = rtvToShare;
    this.srlRefresh = srlRefresh;
    this.stvMoreGroup = stvMoreGroup;
    this.titleBar = titleBar;
    this.tvBuy = tvBuy;
    this.tvCreateGet = tvCreateGet;
    this.tvIsDown = tvIsDown;
    this.tvJoinGet = tvJoinGet;
    this.tvName = tvName;
    this.tvNormalOil = tvNormalOil;
    this.tvOriginPrice = tvOriginPrice;
    this.tvPrice = tvPrice;
    this.tvTag = tvTag;
    this.vfCost = vfCost;
    this.viewLineOne = viewLineOne;
    this.viewLineTwo = viewLineTwo;
    this.wvGoodsDesc = wvGoodsDesc;
  }

  /**
   * Inflates activity_group_goods_details with DataBindingUtil's default component. If root is
   * non-null and attachToRoot is false, root only supplies layout parameters.
   */
  @NonNull
  public static ActivityGroupGoodsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupGoodsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal performs the inflation and returns the root view's binding, typed as this
    // class.
    return ViewDataBinding.<ActivityGroupGoodsDetailsBinding>inflateInternal(inflater, R.layout.activity_group_goods_details, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view has no layout parameters until it is attached.
   */
  @NonNull
  public static ActivityGroupGoodsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupGoodsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupGoodsDetailsBinding>inflateInternal(inflater, R.layout.activity_group_goods_details, null, false, component);
  }

  /**
   * Wraps an already inflated activity_group_goods_details root view instead of inflating a new
   * one.
   */
  public static ActivityGroupGoodsDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupGoodsDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns ViewDataBinding, so the result is cast; the layout id selects the
    // binding class.
    return (ActivityGroupGoodsDetailsBinding)bind(component, view, R.layout.activity_group_goods_details);
  }
}
