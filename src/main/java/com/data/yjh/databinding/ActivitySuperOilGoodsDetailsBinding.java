/*
 * Holds typed references to the views of the activity_super_oil_goods_details layout, so callers
 * reach them as fields instead of looking them up by id. The static inflate overloads build the
 * view tree from that layout and return a binding for it. The bind overloads wrap a tree that was
 * already inflated from the same layout. A concrete subclass finds the views and passes them to
 * the protected constructor, which stores each one in a final field. Overloads without a component
 * argument use DataBindingUtil's default component.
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

import cn.bingoogolapple.bgabanner.BGABanner;

import com.allen.library.SuperTextView;
import com.data.yjh.R;
import com.data.yjh.view.X5WebView;
import com.zaltatia.libs.baselib.widget.title.TitleBarView;
import com.zaltatia.libs.baselib.widget.view.BounceScrollView;
import com.zaltatia.libs.baselib.widget.view.RadiusTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Abstract, so callers get instances only through inflate or bind, which return the concrete
 * subclass for this layout.
 */
public abstract class ActivitySuperOilGoodsDetailsBinding extends ViewDataBinding {
  /**
   * Each field below is final and assigned once in the constructor, so a reference stays the same
   * for the binding's whole life.
   */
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
  public final BounceScrollView nsvContent;

  @NonNull
  public final RadiusTextView rtvBuyNow;

  @NonNull
  public final RadiusTextView rtvOilGold;

  @NonNull
  public final RadiusTextView rtvService;

  @NonNull
  public final RadiusTextView rtvSuperOilGold;

  @NonNull
  public final RadiusTextView rtvToHome;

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
  public final RadiusTextView tvTag;

  @NonNull
  public final RadiusTextView tvTagOne;

  @NonNull
  public final View viewLineOne;

  @NonNull
  public final View viewLineThree;

  @NonNull
  public final X5WebView wvGoodsDesc;

  /**
   * Arguments must arrive in exactly this order. Several share a type (six RadiusTextView, four
   * TextView, four LinearLayout), so swapping two of them still compiles but wires the wrong view
   * to a field. _localFieldCount is the number of observable fields the runtime tracks for this
   * binding.
   */
  protected ActivitySuperOilGoodsDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BGABanner banner, ConstraintLayout clTop, LinearLayout llayoutBottom,
      LinearLayout llayoutDetails, LinearLayout llayoutLogis, LinearLayout llayoutReason,
      BounceScrollView nsvContent, RadiusTextView rtvBuyNow, RadiusTextView rtvOilGold,
      RadiusTextView rtvService, RadiusTextView rtvSuperOilGold, RadiusTextView rtvToHome,
      SmartRefreshLayout srlRefresh, SuperTextView stvParams, SuperTextView stvSku,
      TitleBarView titleBar, TextView tvIsDown, TextView tvName, TextView tvOriginPrice,
      TextView tvPrice, RadiusTextView tvTag, RadiusTextView tvTagOne, View viewLineOne,
      View viewLineThree, X5WebView wvGoodsDesc) {
    // Java requires the superclass call first; it records the component and root view before any
    // view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.clTop = clTop;
    this.llayoutBottom = llayoutBottom;
    this.llayoutDetails = llayoutDetails;
    this.llayoutLogis = llayoutLogis;
    this.llayoutReason = llayoutReason;
    this.nsvContent = nsvContent;
    this.rtvBuyNow = rtvBuyNow;
    this.rtvOilGold = rtvOilGold;
    this.rtvService = rtvService;
    this.rtvSuperOilGold = rtvSuperOilGold;
    this.rtvToHome = rtvToHome;
    this.srlRefresh = srlRefresh;
    this.stvParams = stvParams;
    this.stvSku = stvSku;
    this.titleBar = titleBar;
    this.tvIsDown = tvIsDown;
    this.tvName = tvName;
    this.tvOriginPrice = tvOriginPrice;
    this.tvPrice = tvPrice;
    this.tvTag = tvTag;
    this.tvTagOne = tvTagOne;
    this.viewLineOne = viewLineOne;
    this.viewLineThree = viewLineThree;
    this.wvGoodsDesc = wvGoodsDesc;
  }

  /**
   * Passes DataBindingUtil's default component. When attachToRoot is false, root is used only for
   * layout parameters and the new view is not added to it.
   */
  @NonNull
  public static ActivitySuperOilGoodsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySuperOilGoodsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout resource and wraps the result in the binding for it;
    // the type argument only fixes the return type.
    return ViewDataBinding.<ActivitySuperOilGoodsDetailsBinding>inflateInternal(inflater, R.layout.activity_super_oil_goods_details, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout root's XML layout parameters take effect only once the
   * view is added to a container.
   */
  @NonNull
  public static ActivitySuperOilGoodsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySuperOilGoodsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySuperOilGoodsDetailsBinding>inflateInternal(inflater, R.layout.activity_super_oil_goods_details, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from this same layout, because binding is keyed
   * on that layout resource.
   */
  public static ActivitySuperOilGoodsDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySuperOilGoodsDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind returns a general ViewDataBinding, so the cast narrows it to this
    // layout's type.
    return (ActivitySuperOilGoodsDetailsBinding)bind(component, view, R.layout.activity_super_oil_goods_details);
  }
}
