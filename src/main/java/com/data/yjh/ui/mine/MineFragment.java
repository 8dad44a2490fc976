/*
 * Builds the account screen: a header with the user's profile and VIP styling, wallet balances,
 * earnings and invitee counts, and a grid of shortcuts that open other screens. Each onResume
 * sends three repository requests (profile, assets, earnings). The profile response then starts a
 * separately signed request for the user's oil drops. Responses store what later handlers need:
 * userInfoBean for click routing and sharing, Oil and joil for the wallet mask toggle, and
 * oilMsgEntity for the drops row. All requests are bound to the fragment lifecycle, and each
 * success callback writes straight into the view binding.
 */
package com.data.yjh.ui.mine;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.data.yjh.R;
import com.data.yjh.adapter.MineCategoryAdapter;
import com.data.yjh.databinding.FragmentMineTwoBinding;
import com.data.yjh.entity.LoginInfoEntity;
import com.data.yjh.entity.MineCategoryEntity;
import com.data.yjh.entity.OilMsgEntity;
import com.data.yjh.http.DefaultSubscriber;
import com.data.yjh.http.HttpRequestRepository;
import com.data.yjh.http.RetrofitHelp;
import com.data.yjh.http.RetrofitOilHelp;
import com.data.yjh.js.WebViewActivity;
import com.data.yjh.pop.UrlSharePop;
import com.data.yjh.tools.ConstStaticUtils;
import com.data.yjh.tools.HmacSha1Sign;
import com.data.yjh.ui.home.activity.PhoneChargeDetailsActivity;
import com.data.yjh.ui.home.activity.ShareActivity;
import com.data.yjh.ui.home.activity.ShopCarActivity;
import com.data.yjh.ui.mine.activity.ContractServiceActivity;
import com.data.yjh.ui.mine.activity.GiftCardManageActivity;
import com.data.yjh.ui.mine.activity.GoodsCollectActivity;
import com.data.yjh.ui.mine.activity.GrowthValueActivity;
import com.data.yjh.ui.mine.activity.MyInviteActivity;
import com.data.yjh.ui.mine.activity.MyTeamActivity;
import com.data.yjh.ui.mine.activity.OilDrillingActivity;
import com.data.yjh.ui.mine.activity.OilFriendCardManageActivity;
import com.data.yjh.ui.mine.activity.PromotionalMaterialActivity;
import com.data.yjh.ui.mine.activity.VideoSchoolActivity;
import com.data.yjh.ui.mine.activity.VipCenterActivity;
import com.data.yjh.ui.mine.activity.order.AfterSaleListActivity;
import com.data.yjh.ui.mine.address.AddressManageActivity;
import com.data.yjh.ui.mine.two.NewOilStorageBarrelActivity;
import com.zaltatia.libs.baselib.framework.base.basefragment.BaseFragment;
import com.zaltatia.libs.baselib.framework.base.baseinterface.ICustomClick;
import com.zaltatia.libs.baselib.util.NumberUtils;
import com.zaltatia.libs.baselib.util.StatusBarUtil;
import com.zaltatia.libs.baselib.util.ToastUtils;
import com.zaltatia.libs.baselib.widget.title.TitleBarView;
import com.lxj.xpopup.XPopup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives both data-bound view clicks (through onCustomClick) and the category grid's item
 * clicks, and routes each one to another activity.
 */
public class MineFragment extends BaseFragment<FragmentMineTwoBinding> implements ICustomClick {

    /**
     * Starts as an empty bean rather than null, so handlers run before the profile loads find a
     * bean with no member data. getInfo replaces it with the server's profile.
     */
    LoginInfoEntity.UserInfoBean userInfoBean = new LoginInfoEntity.UserInfoBean();
    /**
     * Shows the shortcut grid built in initView; its item names are also the keys of the click
     * switch.
     */
    MineCategoryAdapter mAdapter;

    /**
     * Last coupon amount from memberAsset, kept so the wallet toggle can restore it after masking
     * without a new request. It is also passed to the coupon screen.
     */
    double joil = 0;
    /**
     * Last balance from memberAsset, kept for the same unmasking purpose as joil.
     */
    double Oil = 0;

    /**
     * Last oil-drop response. Both the mask toggle and the drop-row click lambdas read this field
     * at the time of use, so they always see the newest response.
     */
    OilMsgEntity oilMsgEntity;

    private long mExitTime = 0L;

    /**
     * Attaches an empty argument Bundle; the fragment reads no arguments itself.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_two;
    }

    @Override
    protected void initView(View convertView, Bundle savedInstanceState) {
        // Makes the status bar translucent and offsets the settings icon so it is not drawn under
        // the bar.
        StatusBarUtil.setTranslucentForImageViewInFragment(mContext, 0, bindIng.ivAppSetting);
        bindIng.setHandleClick(this);
        // Light mode gives dark status-bar icons over the light header.
        BarUtils.setStatusBarLightMode(mContext, true);
        // Checked means hidden: each wallet figure becomes "***". Unchecking rebuilds the text
        // from the cached Oil and joil values, so the figures shown are the last ones memberAsset
        // returned.
        bindIng.rcbShowWallet.setOnCheckedChangeListener((compoundButton, b) -> {
            bindIng.tvBalance.setText(b ? "***" : NumberUtils.finialFourDouble(Oil));
            bindIng.tvOilCoupon.setText(b ? "***" : NumberUtils.finialFourDouble(joil));
            // The drops value is touched only after a drops response exists. Only status 0 shows
            // the number; any other status resets the text to the prompt, whether the box is
            // checked or not.
            if (oilMsgEntity != null) {
                if (oilMsgEntity.status == 0) {
                    bindIng.tvOilDeroplets.setText(b ? "***" : oilMsgEntity.data.drib);
                } else {
                    bindIng.tvOilDeroplets.setText("点击获取");
                }
            }
        });
        // Pull-to-refresh reloads only the profile (and through it the oil drops). getInfo ends
        // the spinner on both success and error.
        bindIng.srlRefresh.setOnRefreshListener(refreshLayout -> getInfo());

        mAdapter = new MineCategoryAdapter(mContext);
        // Four columns, so the eleven entries below fill rows of 4, 4 and 3.
        bindIng.rvContent.setLayoutManager(new GridLayoutManager(mContext, 4));
        bindIng.rvContent.setAdapter(mAdapter);
        // The display names here must match the case labels in the click switch exactly. Renaming
        // an entry without updating its case leaves the tile doing nothing.
        List<MineCategoryEntity> list = new ArrayList<>();
        list.add(new MineCategoryEntity(R.mipmap.mine_two_kefu, "客服"));
        list.add(new MineCategoryEntity(R.mipmap.mine_two_collect, "收藏"));
        list.add(new MineCategoryEntity(R.mipmap.mine_two_address, "地址"));
        list.add(new MineCategoryEntity(R.mipmap.mine_two_lpk_manage, "礼品卡管理"));
        list.add(new MineCategoryEntity(R.mipmap.two_mine_share_app, "分享APP"));
        list.add(new MineCategoryEntity(R.mipmap.two_mine_gouwuche, "购物车"));
        list.add(new MineCategoryEntity(R.mipmap.mine_after_sale, "售后"));
        list.add(new MineCategoryEntity(R.mipmap.mine_new_per_sc, "新人手册"));
        list.add(new MineCategoryEntity(R.mipmap.mine_new_per_sc, "成长值"));
        list.add(new MineCategoryEntity(R.mipmap.mine_new_per_sc, "油钻"));
        list.add(new MineCategoryEntity(R.mipmap.mine_new_per_sc, "我的团队"));
        mAdapter.setList(list);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Dispatches on the tapped item's display name, not its position, so reordering the
            // list does not change where a tile leads.
            switch (mAdapter.getData().get(position).getName()) {
                case "成长值":
                    GrowthValueActivity.start(mContext);
                    break;
                case "新人手册":
                    // Opens the manual page as a web view built on the shared API base URL.
                    WebViewActivity.start(mContext, 1, RetrofitHelp.URL_BASE + "link/manual");
                    break;
                case "油钻":
                    OilDrillingActivity.start(mContext);
                    break;
                case "我的团队":
                    MyTeamActivity.start(mContext);
                    break;
                case "我的油友":
                    if (userInfoBean == null) {
                        return;
                    }
                    MyInviteActivity.start(mContext, 1, userInfoBean.getInvitePersonCount(), userInfoBean.getDribPersonCount());
                    break;
                case "收益统计":
                    TotalEarningsActivity.start(mContext);
                    break;
                case "油友卡":
                    OilFriendCardManageActivity.start(mContext);
                    break;
                case "分享APP":
                    // Before the profile has loaded, the share popup would have no member data.
                    // The tap therefore only triggers a reload, and the user must tap again once
                    // it arrives.
                    if (userInfoBean==null || userInfoBean.getUmsMember()==null){
                        getInfo();
                        return;
                    }
                    // The popup gets the member's phone, nickname, invite code, avatar and id as a
                    // string.
                    new XPopup.Builder(mContext)
                            .asCustom(new UrlSharePop(mContext,userInfoBean.getUmsMember().getPhone(),userInfoBean.getUmsMember().getNickName(),userInfoBean.getUmsMember().getInviteCode(),userInfoBean.getUmsMember().getHeadImg(),  String.valueOf(userInfoBean.getUmsMember().getId()), 4)).show();
                    break;
                case "购物车":
                    ShopCarActivity.start(mContext);
                    break;
                case "收藏":
                    GoodsCollectActivity.start(mContext);
                    break;
                case "地址":
                    AddressManageActivity.Companion.start(mContext, 0);
                    break;
                case "礼品卡管理":
                    GiftCardManageActivity.start(mContext);
                    break;
                case "售后":
                    AfterSaleListActivity.start(mContext);
                    break;
                case "素材库":
                    PromotionalMaterialActivity.start(mContext);
                    break;
                case "客服":
                    ContractServiceActivity.start(mContext);
                    break;
                case "油友学院":
                    VideoSchoolActivity.start(mContext, 0);
                    break;
                case "分享好友":
                    ShareActivity.start(mContext);
                    break;
            }
        });
    }

    @Override
    protected void initData() {
        // Puts empty names and zero balances in place before the first responses arrive.
        setNotLogin();
    }

    private void setNotLogin() {
        // tvPhone and tvName are cleared here; getInfo later fills tvPhone with the invite code,
        // not a phone number.
        bindIng.tvPhone.setText("");
        bindIng.tvName.setText("");
        bindIng.tvBalance.setText("0");
        bindIng.tvOilDeroplets.setText("0");
        bindIng.tvOilCoupon.setText("0");
    }

    @Override
    protected void getData() {

    }

    @Override
    public void onResume() {
        // The three requests run independently and may finish in any order. Each one writes only
        // its own views, so order does not matter.
        super.onResume();
        getInfo();
        // Loads the balance and coupon amounts. They are cached before or alongside display so the
        // mask toggle can restore them.
        HttpRequestRepository.getInstance().memberAsset().compose(bindToLifecycle()).safeSubscribe(new DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
            @Override
            public void _onNext(LoginInfoEntity.UserInfoBean entity) {
                Oil = entity.getOil();
                // Respects the current mask state, so a refresh while hidden keeps showing "***".
                bindIng.tvBalance.setText(bindIng.rcbShowWallet.isChecked() ? "***" : NumberUtils.finialFourDouble(entity.getOil()));
                bindIng.tvOilCoupon.setText(bindIng.rcbShowWallet.isChecked() ? "***" : NumberUtils.finialFourDouble(entity.getJOil()));
                joil = entity.getJOil();
            }
        });
        // Loads the earnings total, the new-earnings count, the invitee total and the new-invitee
        // count for the two summary tiles.
        HttpRequestRepository.getInstance().profitShow().compose(bindToLifecycle()).safeSubscribe(new DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
            @Override
            public void _onNext(LoginInfoEntity.UserInfoBean entity) {
                // In SpanUtils a style applies to the span appended just before it, so only the
                // amount, not the "收益" label, is set to 10dp.
                bindIng.tvShouyi.setText(new SpanUtils().append("收益\n")
                        .append(String.valueOf(NumberUtils.doubleToOne(entity.getSumMoney())))
                        .setFontSize((TitleBarView.dip2px(10)), false).create());
                // The badge is hidden when the rounded new earnings are zero. Its text is still
                // set either way.
                double v = NumberUtils.doubleToOne(entity.getAddMoney());
                if (v != 0 && v != 0.0) {
                    bindIng.rtvShouyiCount.setVisibility(View.VISIBLE);
                } else {
                    bindIng.rtvShouyiCount.setVisibility(View.GONE);
                }
                // Values above 99 get a trailing "+": a raw value of 150 becomes "+", then
                // killling's output for 150, then "+". Values of 99 or less have no trailing mark.
                bindIng.rtvShouyiCount.setText(v > 99 ? "+" + NumberUtils.killling(v) + "+" : "+" + NumberUtils.killling(v));


                bindIng.tvOilFriend.setText(new SpanUtils().append("油友\n")
                        .append(String.valueOf(entity.getSumMember()))
                        .setFontSize((TitleBarView.dip2px(10)), false).create());
                int addMember = entity.getAddMember();
                // For example, 120 new invitees gives "+120+", 5 gives "+5", and 0 gives "+0",
                // which the next check then hides.
                String s = addMember > 99 ? String.format("+%d+", addMember) : "+" + String.valueOf(addMember);

                if (addMember == 0) {
                    bindIng.rtvOilFriendCount.setVisibility(View.GONE);
                } else {
                    bindIng.rtvOilFriendCount.setVisibility(View.VISIBLE);
                }
                bindIng.rtvOilFriendCount.setText(s);
            }
        });
    }

    public void getInfo() {
        // Fetches the full profile, which drives the header, the VIP theme, the growth progress
        // and the oil-drop lookup.
        HttpRequestRepository.getInstance().getUserInfo().compose(bindToLifecycle()).safeSubscribe(new DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
            @Override
            public void _onNext(LoginInfoEntity.UserInfoBean entity) {
                // Ends the pull-to-refresh spinner whether the request came from a swipe or from
                // onResume.
                bindIng.srlRefresh.finishRefresh();
                // Stored before anything else so click handlers and the share popup use this
                // response.
                userInfoBean = entity;
                bindIng.ivEditProfile.setVisibility(View.VISIBLE);
                bindIng.ivCopyCode.setVisibility(View.VISIBLE);
                // Shows the invite code at 12dp; the second argument of setFontSize marks the size
                // as dp.
                bindIng.tvPhone.setText(new SpanUtils().append(String.format("邀请码：%s", entity.getUmsMember().getInviteCode())).setFontSize(12, true).create());
                // Chains the oil-drop lookup onto the profile, using the top-level phone of the
                // response rather than the member's phone.
                getOil(entity.getPhone());
                bindIng.tvName.setText(entity.getUmsMember().getNickName());
                RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.cicrle_default).error(R.drawable.cicrle_default).priority(Priority.NORMAL);
                // The default circle shows while the avatar loads and stays if it fails.
                Glide.with(bindIng.ivHeader.getContext()).load(entity.getUmsMember().getHeadImg()).apply(options).into(bindIng.ivHeader);
                // An experience value of 1 marks a trial account with a suffix; any other value
                // clears it.
                bindIng.tvExperience.setText(entity.getExperience() == 1 ? "（体验）" : "");

                // The plain VIP tag is hidden first and shown again only in the non-VIP branch, so
                // the level branches never leave it visible by mistake.
                bindIng.ivVipTag.setVisibility(View.GONE);
                // Member level 4 and level 5 each get their own name tag, backgrounds and progress
                // drawable. Within each, role "BUSINESS" picks an alternate palette. Every other
                // level falls to the standard theme.
                if (entity.getMemberLevel() == 4) {
                    bindIng.ivVipNameTag.setImageResource(R.mipmap.mine_vip_plus_tag);
                    bindIng.ivVipNameTag.setVisibility(View.VISIBLE);
                    if ("BUSINESS".equals(entity.getGrowthConfig().getUserRole())) {
                        bindIng.rllCode.getDelegate().setBackgroundColor(Color.parseColor("#2B1C57"));
                        bindIng.ivVipRectBg.setBackgroundResource(R.mipmap.two_mine_plus_cj_rect);
                        bindIng.tvUpgradeVip.setBackgroundResource(R.mipmap.two_mine_plus_cj_hint);
                        bindIng.ivTopBg.setBackgroundResource(R.mipmap.two_mine_plus_cj_bg);
                        bindIng.tvUpgradeVip.setText(new SpanUtils().append("当前成长值\n")
                                .setForegroundColor(Color.parseColor("#D9BFFF"))
                                .append(NumberUtils.finialDouble(entity.getGrowth()))
                                .setFontSize(14, true).create());
                    } else {
                        bindIng.rllCode.getDelegate().setBackgroundColor(Color.parseColor("#3F1571"));
                        bindIng.ivVipRectBg.setBackgroundResource(R.mipmap.two_mine_plus_rect);
                        bindIng.tvUpgradeVip.setBackgroundResource(R.mipmap.two_mine_plus_hint);
                        bindIng.ivTopBg.setBackgroundResource(R.mipmap.two_mine_plus_bg);
                        bindIng.tvUpgradeVip.setText(new SpanUtils().append("当前成长值\n")
                                .setForegroundColor(Color.parseColor("#CFC5DE"))
                                .append(NumberUtils.finialDouble(entity.getGrowth()))
                                .setFontSize(14, true).create());
                    }
                    bindIng.cpbProgress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progress_plus));
                } else if (entity.getMemberLevel() == 5) {
                    bindIng.ivVipNameTag.setImageResource(R.mipmap.mine_mini_vip_tag);
                    bindIng.ivVipNameTag.setVisibility(View.VISIBLE);
                    if ("BUSINESS".equals(entity.getGrowthConfig().getUserRole())) {
                        bindIng.rllCode.getDelegate().setBackgroundColor(Color.parseColor("#1C1E49"));
                        bindIng.ivVipRectBg.setBackgroundResource(R.mipmap.two_mine_plus_cj_rect);
                        bindIng.tvUpgradeVip.setBackgroundResource(R.mipmap.two_mine_plus_cj_hint);
                        bindIng.ivTopBg.setBackgroundResource(R.mipmap.two_mine_mini_cj_bg);
                        bindIng.tvUpgradeVip.setText(new SpanUtils().append("当前成长值\n")
                                .setForegroundColor(Color.parseColor("#BFD6FF"))
                                .append(NumberUtils.finialDouble(entity.getGrowth()))
                                .setFontSize(14, true).create());
                    } else {
                        bindIng.rllCode.getDelegate().setBackgroundColor(Color.parseColor("#1E4BC2"));
                        bindIng.ivVipRectBg.setBackgroundResource(R.mipmap.two_mine_mini_rect);
                        bindIng.tvUpgradeVip.setBackgroundResource(R.mipmap.two_mine_mini_hint);
                        bindIng.ivTopBg.setBackgroundResource(R.mipmap.two_mine_mini_bg);
                        bindIng.tvUpgradeVip.setText(new SpanUtils().append("当前成长值\n")
                                .setForegroundColor(Color.parseColor("#CFC5DE"))
                                .append(NumberUtils.finialDouble(entity.getGrowth()))
                                .setFontSize(14, true).create());
                    }
                    bindIng.cpbProgress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progress_mini));
                } else {
                    bindIng.rllCode.getDelegate().setBackgroundColor(Color.parseColor("#1E4BC2"));
                    // Clears the name tag image, since a previous response may have set one.
                    bindIng.ivVipNameTag.setImageResource(0);
                    bindIng.ivVipNameTag.setVisibility(View.GONE);
                    bindIng.ivVipRectBg.setBackgroundResource(R.mipmap.two_mine_normal_rect);
                    bindIng.tvUpgradeVip.setBackgroundResource(R.mipmap.two_mine_normal_hint);
                    bindIng.ivTopBg.setBackgroundResource(R.mipmap.two_mine_normal_bg);
                    bindIng.ivVipTag.setVisibility(View.VISIBLE);
                    bindIng.cpbProgress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progress_normal));
                    bindIng.tvUpgradeVip.setText(new SpanUtils().append("当前成长值\n")
                            .setForegroundColor(Color.parseColor("#8C9EC8"))
                            .append(NumberUtils.finialDouble(entity.getGrowth()))
                            .setFontSize(14, true).create());
                }

                // The current and next level names come from the growth configuration, for every
                // level.
                bindIng.tvNowLevel.setText(entity.getGrowthConfig().getGrowthLevel());
                bindIng.tvNextLevel.setText(entity.getGrowthConfig().getUpLevel());

                // The gap shown is the upgrade threshold minus current growth. With upValue 1000
                // and growth 350.7, the text reads the formatted 649.3.
                bindIng.tvUpgradScore.setText(String.format("还需%s升级", NumberUtils.finialDouble(entity.getGrowthConfig().getUpValue() - entity.getGrowth())));
                // Both values are truncated to int for the progress bar, so in the same example
                // the bar has max 1000 and progress 350.
                bindIng.cpbProgress.setMax((int) entity.getGrowthConfig().getUpValue());
                bindIng.cpbProgress.setProgress((int) entity.getGrowth());
            }

            @Override
            public void _onError(String e) {
                super._onError(e);
                // On failure only the spinner stops; the header keeps its earlier contents.
                bindIng.srlRefresh.finishRefresh();
            }
        });
    }

    @Override
    public void onCustomClick(View view) {
        // Several ids share one case so the whole tile, its label and its badge lead to the same
        // screen.
        switch (view.getId()) {
            case R.id.iv_app_setting://app设置
                AppSettingActivity.start(mContext);
                break;
            case R.id.iv_copy_code://复制邀请码
                if (userInfoBean == null) {
                    return;
                }
                // Copies the invite code and confirms with a toast.
                ClipboardUtils.copyText(userInfoBean.getUmsMember().getInviteCode());
                ToastUtils.show("复制成功");
                break;
            case R.id.tv_wallet_more://更多
            // These three ids open the storage screen. Once getOil succeeds, though, it sets its
            // own click listener on the drops row, and that listener replaces the one used here.
            case R.id.llayout_balance://余额
            case R.id.llayout_oil_droplets://油滴
                NewOilStorageBarrelActivity.start(mContext);
                break;
            case R.id.llayout_oil_coupon://油券
                // Passes the cached coupon amount with mode 2; mode 1 is used for drops in getOil.
                MyOilDropletsCouponActivity.start(mContext, 2, joil);
                break;
            case R.id.iv_edit_profile://修改邀请码
                if (userInfoBean == null) {
                    return;
                }
                ChangeInviteCodeActivity.start(mContext, userInfoBean.getUmsMember().getInviteCode());
                break;
            case R.id.cl_oil_friend://油友
            case R.id.tv_oil_friend:
            case R.id.rtv_oil_friend_count:
                if (userInfoBean == null) {
                    return;
                }
                // Opens the invitee list in mode 0 with the invite and drop person counts from the
                // profile.
                MyInviteActivity.start(mContext, 0, userInfoBean.getInvitePersonCount(), userInfoBean.getDribPersonCount());
                break;
            case R.id.cl_shouyi://收益
            case R.id.tv_shouyi:
            case R.id.rtv_shouyi_count:
                TotalEarningsActivity.start(mContext);
                break;
            case R.id.iv_to_share:
            case R.id.tv_to_share:
                ShareActivity.start(mContext);
                break;
            case R.id.iv_vip_rect_bg:
                if (userInfoBean == null) {
                    return;
                }
                // Picks the VIP center tab from the member's level: level 1 passes 1, level 4
                // passes 2, and every other level uses the no-argument start.
                if (userInfoBean.getUmsMember().getMemberLevel() == 1) {
                    VipCenterActivity.start(mContext, 1);
                } else if (userInfoBean.getUmsMember().getMemberLevel() == 4) {
                    //到plus界面
                    VipCenterActivity.start(mContext, 2);
                } else if (userInfoBean.getUmsMember().getMemberLevel() == 5) {
                    //到迷你界面
                    VipCenterActivity.start(mContext);
                } else {
                    //到会员界面
                    VipCenterActivity.start(mContext);
                }
                break;
            case R.id.tv_order_merchant:
                AllOrderActivity.start(mContext);
                break;
            case R.id.iv_header:
            case R.id.tv_name:
            case R.id.tv_phone:
                SettingActivity.start(mContext);
                break;
            // This id comes from the shared library's resources, not the app's.
            case com.zaltatia.libs.R.id.tv_sign://签到
                SignActivity.start(mContext);
                break;
            case R.id.tv_upgrade_vip://手机充值
                // Despite the id, this view opens the phone-charge detail screen, passing 10.
                PhoneChargeDetailsActivity.start(mContext, 10);
                break;
        }
    }

    /**
     * 获取油滴
     *
     * @param phone 账号
     */
    private void getOil(String phone) {
        // The merchant id and secret sign the request locally. The secret is also passed to
        // getOilAuth so the drops row can build a signed verification link.
        String merchant_id = "YOUR_MERCHANT_ID";
        String secret = "YOUR_OIL_MERCHANT_SECRET";
        String routeUrl = "/merchant/query_user_drib";
        String sign = "";
        String X_U = merchant_id;
        // X_T is Unix time in seconds, and X_R is "random" followed by the current milliseconds,
        // so each call sends a different nonce.
        long X_T = System.currentTimeMillis() / 1000;
        String X_R = "random" + System.currentTimeMillis();
        // The signed text joins method, route, merchant id, time, nonce and a braced body with
        // "|". For example:
        // POST|/merchant/query_user_drib|<id>|<X_T>|<X_R>|{merchant_id=<id>&phone=<phone>}. The
        // headers and body must carry the same values.
        String data = "POST" + "|" + routeUrl +
                "|" + merchant_id +
                "|" + X_T +
                "|" + X_R +
                "|" + "{" + "merchant_id=" + merchant_id + "&phone=" + phone + "}";
        // If signing throws, the exception is only printed and the request is still sent.
        try {
            sign = HmacSha1Sign.getSignature(data, secret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("merchant_id", merchant_id);
        params.put("phone", phone);
        // Runs on the io scheduler and delivers on the main thread so the callback can touch
        // views. It is also bound to the lifecycle.
        RetrofitOilHelp.getIns().getService().getUserOil(X_U, String.valueOf(X_T), X_R, sign, getRequestBody(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).safeSubscribe(new DefaultSubscriber<OilMsgEntity>() {
            @Override
            public void _onNext(OilMsgEntity entity) {
                // Cached so the mask toggle and the click lambdas below read this response.
                oilMsgEntity = entity;
                //油滴
                if (entity.status == 1301 || entity.data == null) {
                    bindIng.tvOilDeroplets.setText("点击获取");
                    bindIng.tvOilDeroplets.setTextColor(ContextCompat.getColor(mContext, R.color.color_E03123));
                    bindIng.tvOilDeroplets.setOnClickListener(view -> {
                        getOilAuth(merchant_id, phone, secret);
                    });
                    bindIng.llayoutOilDroplets.setOnClickListener(view -> {
                        getOilAuth(merchant_id, phone, secret);
                    });
                } else {
                    // Status 0 shows the count (masked if the toggle is on) and makes the row open
                    // the drops screen in mode 1. Any other status with data leaves text and
                    // listeners as they were.
                    if (entity.status == 0) {
                        bindIng.tvOilDeroplets.setTextColor(ContextCompat.getColor(mContext, R.color.comm_FE8417));
                        bindIng.tvOilDeroplets.setText(bindIng.rcbShowWallet.isChecked() ? "***" : entity.data.drib);
                        bindIng.tvOilDeroplets.setOnClickListener(view -> {
                            // drib arrives as a string and is parsed at click time, so a
                            // non-numeric value throws when tapped.
                            MyOilDropletsCouponActivity.start(mContext, 1, Double.parseDouble(oilMsgEntity.data.drib));
                        });
                        bindIng.llayoutOilDroplets.setOnClickListener(view -> {
                            MyOilDropletsCouponActivity.start(mContext, 1, Double.parseDouble(oilMsgEntity.data.drib));
                        });
                    }
                }
            }
        });
    }

    /**
     * Builds a signed verification link for the user and opens it in a web view. It is called from
     * the drops row when getOil reports no authorization.
     */
    private void getOilAuth(String merchant_id, String phone, String secret) {
        String sign2 = "";
        // The time and nonce are regenerated on each tap, so every link carries a fresh signature.
        long sign_t = System.currentTimeMillis() / 1000;
        String sign_r = "random" + System.currentTimeMillis();
        String route = ConstStaticUtils.KEY_OIL_AUTH_ROUTE_URL;//固定值
        // The braced part lists mobile, route, sign_r, sign_t and sign_u in alphabetical order.
        // The query string below must carry the same values for the signature to match.
        String data2 = "GET" + "|" + "/merchant/verify" +
                "|" + merchant_id +
                "|" + sign_t +
                "|" + sign_r +
                "|" + "{" + "mobile=" + phone + "&route=" + route + "&sign_r=" + sign_r + "&sign_t=" + sign_t + "&sign_u=" + merchant_id + "}";
        // As in getOil, a signing failure is only printed and the link is still opened.
        try {
            sign2 = HmacSha1Sign.getSignature(data2, secret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the route is URL-encoded with Uri.encode; the phone and the other values go into
        // the query as they are.
        String url = "https://leaf.petroun.com/merchant/verify?mobile=" + phone + "&sign_u=" + merchant_id + "&sign_t=" + sign_t + "&sign_r=" + sign_r + "&sign=" + sign2 + "&route=" + Uri.encode(route);
        WebViewActivity.start(mContext, 1, url);
    }
}
