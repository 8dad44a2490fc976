/*
 * Holds typed references to the views of the fragment_mine_two layout and one bindable click
 * handler. It also offers static factories that either inflate that layout or attach to a view
 * that is already inflated. The inflate and bind overloads without a component fill in
 * DataBindingUtil's default component and forward to the deprecated overloads. Those call the
 * ViewDataBinding inflate or bind helpers with R.layout.fragment_mine_two. Wiring the handler onto
 * views is left to the abstract setHandleClick, so callers set the handler after obtaining a
 * binding and the subclass applies it on its next binding pass.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.data.yjh.R;
import com.data.yjh.view.ScaleHProgressBar;
import com.zaltatia.libs.baselib.framework.base.baseinterface.ICustomClick;
import com.zaltatia.libs.baselib.widget.view.RadiusCheckBox;
import com.zaltatia.libs.baselib.widget.view.RadiusLinearLayout;
import com.zaltatia.libs.baselib.widget.view.RadiusTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentMineTwoBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clOilFriend;

  @NonNull
  public final ConstraintLayout clShouyi;

  @NonNull
  public final ScaleHProgressBar cpbProgress;

  @NonNull
  public final CardView cvHeader;

  @NonNull
  public final ImageView ivAppSetting;

  @NonNull
  public final RadiusTextView ivCopyCode;

  @NonNull
  public final ImageView ivEditProfile;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivPhoneTag;

  @NonNull
  public final ImageView ivToShare;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ImageView ivVipNameTag;

  @NonNull
  public final ImageView ivVipRectBg;

  @NonNull
  public final ImageView ivVipTag;

  @NonNull
  public final LinearLayout llOtherOrder;

  @NonNull
  public final LinearLayout llayoutBalance;

  @NonNull
  public final LinearLayout llayoutOilCoupon;

  @NonNull
  public final LinearLayout llayoutOilDroplets;

  @NonNull
  public final LinearLayout llayoutTag;

  @NonNull
  public final RadiusCheckBox rcbShowWallet;

  @NonNull
  public final RadiusLinearLayout rllCode;

  @NonNull
  public final RadiusTextView rtvOilFriendCount;

  @NonNull
  public final RadiusTextView rtvShouyiCount;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvExperience;

  @NonNull
  public final TextView tvFinishTask;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNextLevel;

  @NonNull
  public final TextView tvNowLevel;

  @NonNull
  public final TextView tvOilCoupon;

  @NonNull
  public final TextView tvOilDeroplets;

  @NonNull
  public final TextView tvOilFriend;

  @NonNull
  public final TextView tvOrderMerchant;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvShouyi;

  @NonNull
  public final RadiusTextView tvSign;

  @NonNull
  public final TextView tvToShare;

  @NonNull
  public final TextView tvUnreachMarket;

  @NonNull
  public final TextView tvUnreachMarketTitle;

  @NonNull
  public final TextView tvUpgradScore;

  @NonNull
  public final TextView tvUpgradeVip;

  @NonNull
  public final TextView tvWalletMore;

  @NonNull
  public final View viewFive;

  @NonNull
  public final View viewFriend;

  @Bindable
  protected ICustomClick mHandleClick;

  protected FragmentMineTwoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clOilFriend, ConstraintLayout clShouyi, ScaleHProgressBar cpbProgress,
      CardView cvHeader, ImageView ivAppSetting, RadiusTextView ivCopyCode,
      ImageView ivEditProfile, ImageView ivHeader, ImageView ivPhoneTag, ImageView ivToShare,
      ImageView ivTopBg, ImageView ivVipNameTag, ImageView ivVipRectBg, ImageView ivVipTag,
      LinearLayout llOtherOrder, LinearLayout llayoutBalance, LinearLayout llayoutOilCoupon,
      LinearLayout llayoutOilDroplets, LinearLayout llayoutTag, RadiusCheckBox rcbShowWallet,
      RadiusLinearLayout rllCode, RadiusTextView rtvOilFriendCount, RadiusTextView rtvShouyiCount,
      RecyclerView rvContent, SmartRefreshLayout srlRefresh, TextView tvBalance,
      TextView tvExperience, TextView tvFinishTask, TextView tvName, TextView tvNextLevel,
      TextView tvNowLevel, TextView tvOilCoupon, TextView tvOilDeroplets, TextView tvOilFriend,
      TextView tvOrderMerchant, TextView tvPhone, TextView tvShouyi, RadiusTextView tvSign,
      TextView tvToShare, TextView tvUnreachMarket, TextView tvUnreachMarketTitle,
      TextView tvUpgradScore, TextView tvUpgradeVip, TextView tvWalletMore, View viewFive,
      View viewFriend) {
    // The base class receives the binding component, the root view and the count of observed local
    // fields before any view reference is stored. The fields are then set in the same order as the
    // parameters.
    super(_bindingComponent, _root, _localFieldCount);
    this.clOilFriend = clOilFriend;
    this.clShouyi = clShouyi;
    this.cpbProgress = cpbProgress;
    this.cvHeader = cvHeader;
    this.ivAppSetting = ivAppSetting;
    this.ivCopyCode = ivCopyCode;
    this.ivEditProfile = ivEditProfile;
    this.ivHeader = ivHeader;
    this.ivPhoneTag = ivPhoneTag;
    this.ivToShare = ivToShare;
    this.ivTopBg = ivTopBg;
    this.ivVipNameTag = ivVipNameTag;
    this.ivVipRectBg = ivVipRectBg;
    this.ivVipTag = ivVipTag;
    this.llOtherOrder = llOtherOrder;
    this.llayoutBalance = llayoutBalance;
    this.llayoutOilCoupon = llayoutOilCoupon;
    this.llayoutOilDroplets = llayoutOilDroplets;
    this.llayoutTag = llayoutTag;
    this.rcbShowWallet = rcbShowWallet;
    this.rllCode = rllCode;
    this.rtvOilFriendCount = rtvOilFriendCount;
    this.rtvShouyiCount = rtvShouyiCount;
    this.rvContent = rvContent;
    this.srlRefresh = srlRefresh;
    this.tvBalance = tvBalance;
    this.tvExperience = tvExperience;
    this.tvFinishTask = tvFinishTask;
    this.tvName = tvName;
    this.tvNextLevel = tvNextLevel;
    this.tvNowLevel = tvNowLevel;
    this.tvOilCoupon = tvOilCoupon;
    this.tvOilDeroplets = tvOilDeroplets;
    this.tvOilFriend = tvOilFriend;
    this.tvOrderMerchant = tvOrderMerchant;
    this.tvPhone = tvPhone;
    this.tvShouyi = tvShouyi;
    this.tvSign = tvSign;
    this.tvToShare = tvToShare;
    this.tvUnreachMarket = tvUnreachMarket;
    this.tvUnreachMarketTitle = tvUnreachMarketTitle;
    this.tvUpgradScore = tvUpgradScore;
    this.tvUpgradeVip = tvUpgradeVip;
    this.tvWalletMore = tvWalletMore;
    this.viewFive = viewFive;
    this.viewFriend = viewFriend;
  }

  /**
   * In the implementation shown, this stores the handler, marks the binding dirty and requests a
   * rebind. Null is accepted, and it clears the listeners from the views on the next pass.
   */
  public abstract void setHandleClick(@Nullable ICustomClick handleClick);

  @Nullable
  public ICustomClick getHandleClick() {
    // May return null, either before any setter call or after setHandleClick(null).
    return mHandleClick;
  }

  @NonNull
  public static FragmentMineTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component. When attachToRoot is true the inflated
    // layout is added to root, as with LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component-taking inflate overloads end up here or in the two-argument variant.
    // inflateInternal inflates fragment_mine_two and returns the binding typed as this class.
    return ViewDataBinding.<FragmentMineTwoBinding>inflateInternal(inflater, R.layout.fragment_mine_two, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMineTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is detached and no parent layout params are
    // applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attachToRoot false, which matches the single-argument overload.
    return ViewDataBinding.<FragmentMineTwoBinding>inflateInternal(inflater, R.layout.fragment_mine_two, null, false, component);
  }

  public static FragmentMineTwoBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from fragment_mine_two instead of inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineTwoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed alongside the view so the base bind knows which layout's binding to
    // build. The result is then cast to this class.
    return (FragmentMineTwoBinding)bind(component, view, R.layout.fragment_mine_two);
  }
}
