/*
 * Gives typed access to the views of the goods-details layout, R.layout.activity_goods_details.
 * These include a banner, the price and name text views, several LinearLayout sections, a web view
 * for the description, a RecyclerView and the bottom row of action buttons. The static inflate and
 * bind methods pass the layout id to ViewDataBinding, which builds the concrete subclass. That
 * subclass hands each view it finds to the protected constructor, which keeps it in a final field.
 * Callers then fill in or wire up the page through these fields. The class declares no layout
 * variables of its own.
 */
package com.data.yjh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.allen.library.SuperTextView;
import com.data.yjh.R;
import com.data.yjh.view.X5WebView;
import com.zaltatia.libs.baselib.widget.title.TitleBarView;
import com.zaltatia.libs.baselib.widget.view.BounceScrollView;
import com.zaltatia.libs.baselib.widget.view.RadiusTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityGoodsDetailsBinding extends ViewDataBinding {
  @NonNull
  public final BGABanner banner;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final LinearLayout llayoutBottom;

  @NonNull
  public final LinearLayout llayoutDetails;

  @NonNull
  public final LinearLayout llayoutLogis;

  @NonNull
  public final LinearLayout llayoutReason;

  @NonNull
  public final LinearLayout llayoutRecommend;

  @NonNull
  public final LinearLayout llayoutShare;

  @NonNull
  public final LinearLayout llayoutVip;

  @NonNull
  public final BounceScrollView nsvContent;

  @NonNull
  public final RadiusTextView rtvAddToShopCar;

  @NonNull
  public final RadiusTextView rtvBuyNow;

  @NonNull
  public final RadiusTextView rtvCollect;

  @NonNull
  public final RadiusTextView rtvService;

  @NonNull
  public final RadiusTextView rtvShare;

  @NonNull
  public final RadiusTextView rtvShareEarn;

  @NonNull
  public final RadiusTextView rtvToShopCar;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final SuperTextView stvParams;

  @NonNull
  public final SuperTextView stvSku;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvIsDown;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOriginPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRebate;

  @NonNull
  public final TextView tvSevenDay;

  @NonNull
  public final TextView tvSevenDayTui;

  /**
   * tvTag is a RadiusTextView rather than a plain TextView like the other tv fields, so code that
   * styles it can call RadiusTextView methods.
   */
  @NonNull
  public final RadiusTextView tvTag;

  @NonNull
  public final TextView tvYjb;

  @NonNull
  public final View viewLineOne;

  @NonNull
  public final View viewLineThree;

  @NonNull
  public final View viewLineTwo;

  @NonNull
  public final X5WebView wvGoodsDesc;

  /**
   * Only the concrete subclass calls this, after it has mapped the layout. _localFieldCount is the
   * number of observable fields the binding watches. Each view argument must already be cast to
   * its field type and passed in this exact parameter order.
   */
  protected ActivityGoodsDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BGABanner banner, ConstraintLayout clTop, LinearLayout llayoutBottom,
      LinearLayout llayoutDetails, LinearLayout llayoutLogis, LinearLayout llayoutReason,
      LinearLayout llayoutRecommend, LinearLayout llayoutShare, LinearLayout llayoutVip,
      BounceScrollView nsvContent, RadiusTextView rtvAddToShopCar, RadiusTextView rtvBuyNow,
      RadiusTextView rtvCollect, RadiusTextView rtvService, RadiusTextView rtvShare,
      RadiusTextView rtvShareEarn, RadiusTextView rtvToShopCar, RecyclerView rvContent,
      SmartRefreshLayout srlRefresh, SuperTextView stvParams, SuperTextView stvSku,
      TitleBarView titleBar, TextView tvIsDown, TextView tvName, TextView tvOriginPrice,
      TextView tvPrice, TextView tvRebate, TextView tvSevenDay, TextView tvSevenDayTui,
      RadiusTextView tvTag, TextView tvYjb, View viewLineOne, View viewLineThree, View viewLineTwo,
      X5WebView wvGoodsDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.clTop = clTop;
    this.llayoutBottom = llayoutBottom;
    this.llayoutDetails = llayoutDetails;
    this.llayoutLogis = llayoutLogis;
    this.llayoutReason = llayoutReason;
    this.llayoutRecommend = llayoutRecommend;
    this.llayoutShare = llayoutShare;
    this.llayoutVip = llayoutVip;
    this.nsvContent = nsvContent;
    this.rtvAddToShopCar = rtvAddToShopCar;
    this.rtvBuyNow = rtvBuyNow;
    this.rtvCollect = rtvCollect;
    this.rtvService = rtvService;
    this.rtvShare = rtvShare;
    this.rtvShareEarn = rtvShareEarn;
    this.rtvToShopCar = rtvToShopCar;
    this.rvContent = rvContent;
    this.srlRefresh = srlRefresh;
    this.stvParams = stvParams;
    this.stvSku = stvSku;
    this.titleBar = titleBar;
    this.tvIsDown = tvIsDown;
    this.tvName = tvName;
    this.tvOriginPrice = tvOriginPrice;
    this.tvPrice = tvPrice;
    this.tvRebate = tvRebate;
    this.tvSevenDay = tvSevenDay;
    this.tvSevenDayTui = tvSevenDayTui;
    this.tvTag = tvTag;
    this.tvYjb = tvYjb;
    this.viewLineOne = viewLineOne;
    this.viewLineThree = viewLineThree;
    this.viewLineTwo = viewLineTwo;
    this.wvGoodsDesc = wvGoodsDesc;
  }

  /**
   * Inflates activity_goods_details with DataBindingUtil's default component. If root is non-null
   * and attachToRoot is false, root only supplies layout parameters and the new view is not added
   * to it.
   */
  @NonNull
  public static ActivityGoodsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGoodsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal does the inflation and returns the binding attached to the layout's root
    // view, typed as this class.
    return ViewDataBinding.<ActivityGoodsDetailsBinding>inflateInternal(inflater, R.layout.activity_goods_details, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view has no layout parameters until something attaches
   * it, such as setContentView.
   */
  @NonNull
  public static ActivityGoodsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGoodsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGoodsDetailsBinding>inflateInternal(inflater, R.layout.activity_goods_details, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from activity_goods_details instead of inflating a new
   * one; the view passed should be that layout's root.
   */
  public static ActivityGoodsDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGoodsDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the result is cast; the layout id tells it
    // which binding class to create.
    return (ActivityGoodsDetailsBinding)bind(component, view, R.layout.activity_goods_details);
  }
}
