/*
 * Holds typed references to the views of R.layout.layout_home_header and offers the ways to get an
 * instance. Callers use an inflate overload, which inflates that layout, or bind, which wraps a
 * view hierarchy already inflated from it. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the ones that take one. A concrete
 * subclass locates each view and passes it to the protected constructor. The constructor assigns
 * the public final fields once, so callers read views straight from the fields instead of
 * searching the hierarchy.
 */
package com.data.yjh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.allen.library.SuperTextView;
import com.data.yjh.R;

/**
 * Declared abstract, so every instance is a subclass that knows where each view sits in the
 * layout; this class only stores the views and exposes the factory methods.
 */
public abstract class LayoutHomeHeaderBinding extends ViewDataBinding {
  @NonNull
  public final BGABanner banner;

  @NonNull
  public final BGABanner bannerSport;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clHomeBanner;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final CardView cvBanner;

  @NonNull
  public final CardView cvCategory;

  @NonNull
  public final CardView cvFour;

  @NonNull
  public final CardView cvThree;

  @NonNull
  public final ImageView ivAichu;

  @NonNull
  public final ImageView ivBannerFive;

  @NonNull
  public final ImageView ivBannerFour;

  @NonNull
  public final ImageView ivBannerThree;

  @NonNull
  public final ImageView ivBottomLeft;

  @NonNull
  public final ImageView ivCity;

  @NonNull
  public final ImageView ivDuihuan;

  @NonNull
  public final ImageView ivFour;

  @NonNull
  public final ImageView ivJiayou;

  @NonNull
  public final ImageView ivMoreCategory;

  @NonNull
  public final ImageView ivOne;

  @NonNull
  public final ImageView ivThree;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ImageView ivTopLeft;

  @NonNull
  public final ImageView ivTwo;

  @NonNull
  public final LinearLayout llayoutCosmetics;

  @NonNull
  public final LinearLayout llayoutRecommend;

  @NonNull
  public final LinearLayout llayoutSwitchSport;

  @NonNull
  public final HorizontalScrollView nsvContentMotion;

  @NonNull
  public final RecyclerView rvBottomRight;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvSportList;

  @NonNull
  public final RecyclerView rvTopRight;

  @NonNull
  public final RecyclerView stllayyoutType;

  @NonNull
  public final SuperTextView stv3cArea;

  @NonNull
  public final SuperTextView stvCosmeticsArea;

  @NonNull
  public final SuperTextView stvSportArea;

  @NonNull
  public final TextView tvSportTitleOne;

  @NonNull
  public final TextView tvSportTitleTwo;

  @NonNull
  public final ViewFlipper vfCost;

  /**
   * Parameters follow the field order, which is alphabetical by name, and types repeat back to
   * back (fifteen ImageViews, five RecyclerViews). A caller that swaps two views of the same type
   * still compiles but wires each view to the wrong field.
   */
  protected LayoutHomeHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BGABanner banner, BGABanner bannerSport, ConstraintLayout clBottom,
      ConstraintLayout clHomeBanner, ConstraintLayout clTop, CardView cvBanner,
      CardView cvCategory, CardView cvFour, CardView cvThree, ImageView ivAichu,
      ImageView ivBannerFive, ImageView ivBannerFour, ImageView ivBannerThree,
      ImageView ivBottomLeft, ImageView ivCity, ImageView ivDuihuan, ImageView ivFour,
      ImageView ivJiayou, ImageView ivMoreCategory, ImageView ivOne, ImageView ivThree,
      ImageView ivTopBg, ImageView ivTopLeft, ImageView ivTwo, LinearLayout llayoutCosmetics,
      LinearLayout llayoutRecommend, LinearLayout llayoutSwitchSport,
      HorizontalScrollView nsvContentMotion, RecyclerView rvBottomRight, RecyclerView rvCategory,
      RecyclerView rvSportList, RecyclerView rvTopRight, RecyclerView stllayyoutType,
      SuperTextView stv3cArea, SuperTextView stvCosmeticsArea, SuperTextView stvSportArea,
      TextView tvSportTitleOne, TextView tvSportTitleTwo, ViewFlipper vfCost) {
    // Java requires the superclass call first; it records the component, the root view and the
    // count of observed local fields before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.bannerSport = bannerSport;
    this.clBottom = clBottom;
    this.clHomeBanner = clHomeBanner;
    this.clTop = clTop;
    this.cvBanner = cvBanner;
    this.cvCategory = cvCategory;
    this.cvFour = cvFour;
    this.cvThree = cvThree;
    this.ivAichu = ivAichu;
    this.ivBannerFive = ivBannerFive;
    this.ivBannerFour = ivBannerFour;
    this.ivBannerThree = ivBannerThree;
    this.ivBottomLeft = ivBottomLeft;
    this.ivCity = ivCity;
    this.ivDuihuan = ivDuihuan;
    this.ivFour = ivFour;
    this.ivJiayou = ivJiayou;
    this.ivMoreCategory = ivMoreCategory;
    this.ivOne = ivOne;
    this.ivThree = ivThree;
    this.ivTopBg = ivTopBg;
    this.ivTopLeft = ivTopLeft;
    this.ivTwo = ivTwo;
    this.llayoutCosmetics = llayoutCosmetics;
    this.llayoutRecommend = llayoutRecommend;
    this.llayoutSwitchSport = llayoutSwitchSport;
    this.nsvContentMotion = nsvContentMotion;
    this.rvBottomRight = rvBottomRight;
    this.rvCategory = rvCategory;
    this.rvSportList = rvSportList;
    this.rvTopRight = rvTopRight;
    this.stllayyoutType = stllayyoutType;
    this.stv3cArea = stv3cArea;
    this.stvCosmeticsArea = stvCosmeticsArea;
    this.stvSportArea = stvSportArea;
    this.tvSportTitleOne = tvSportTitleOne;
    this.tvSportTitleTwo = tvSportTitleTwo;
    this.vfCost = vfCost;
  }

  /**
   * Same as the four-argument form, with the component from DataBindingUtil.getDefaultComponent(),
   * which stays null unless DataBindingUtil.setDefaultComponent was called.
   */
  @NonNull
  public static LayoutHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates layout_home_header through ViewDataBinding.inflateInternal. As with LayoutInflater,
   * root supplies layout parameters, and the view is added to it only when attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static LayoutHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutHomeHeaderBinding>inflateInternal(inflater, R.layout.layout_home_header, root, attachToRoot, component);
  }

  /**
   * Parentless form: it delegates with the default component to the null-root overload below.
   */
  @NonNull
  public static LayoutHomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a view with no parent, so the caller must add it
    // to a container itself. Its root-level layout attributes then get no parent layout
    // parameters.
    return ViewDataBinding.<LayoutHomeHeaderBinding>inflateInternal(inflater, R.layout.layout_home_header, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from layout_home_header, using the default component.
   */
  public static LayoutHomeHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHomeHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding to build for the view; the cast holds
    // because that id is this class's layout.
    return (LayoutHomeHeaderBinding)bind(component, view, R.layout.layout_home_header);
  }
}
