/*
 * Builds a "mine" tab with several parts: a header showing the member's nickname, invite code,
 * avatar and level styling; a wallet row of three amounts that a checkbox can mask as "***";
 * earnings and customer counters; a weekly task progress area; and a four-column grid of shortcut
 * entries. The data comes from several repository calls, each composed with the fragment
 * lifecycle. The earnings-report tip loads in getData, asset and profit figures reload on every
 * resume, and user info loads on resume or pull-to-refresh. The user-info success handler stores
 * userInfoBean before it starts the task request, because that request's handler reads the
 * member's market level from the stored bean. Fields joil, Oil and diamond cache the last wallet
 * numbers so the mask toggle can show them again. Bound-view taps reach onCustomClick by view id,
 * and grid taps are dispatched by item name, mostly starting other activities with mContext.
 */
package com.data.yjh.ui.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.data.yjh.MainActivity;
import com.data.yjh.R;
import com.data.yjh.adapter.MineCategoryAdapter;
import com.data.yjh.databinding.FragmentMineTwoBinding;
import com.data.yjh.entity.GrowthValueEntity;
import com.data.yjh.entity.LoginInfoEntity;
import com.data.yjh.entity.MineCategoryEntity;
import com.data.yjh.entity.OilMsgEntity;
import com.data.yjh.entity.TotalEarningsEntity;
import com.data.yjh.http.DefaultSubscriber;
import com.data.yjh.http.HttpRequestRepository;
import com.data.yjh.http.RetrofitHelp;
import com.data.yjh.js.WebViewActivity;
import com.data.yjh.pop.EarningsReportPop;
import com.data.yjh.pop.UrlSharePop;
import com.data.yjh.ui.home.activity.ShareActivity;
import com.data.yjh.ui.home.activity.ShareListActivity;
import com.data.yjh.ui.home.activity.ShopCarActivity;
import com.data.yjh.ui.mine.activity.ContractServiceActivity;
import com.data.yjh.ui.mine.activity.EarningsReportActivity;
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
import com.data.yjh.ui.oil.OilCardChargeActivity;
import com.data.yjh.ui.oil.SuperAddOilActivity;
import com.data.yjh.ui.oil.SuperOilMoneyActivity;
import com.data.yjh.ui.oilstore.MyOilStoreActivity;
import com.data.yjh.ui.video.activity.NumberMallActivity;
import com.zaltatia.libs.baselib.framework.base.basefragment.BaseFragment;
import com.zaltatia.libs.baselib.framework.base.baseinterface.ICustomClick;
import com.zaltatia.libs.baselib.util.NumberUtils;
import com.zaltatia.libs.baselib.util.StatusBarUtil;
import com.zaltatia.libs.baselib.util.ToastUtils;
import com.zaltatia.libs.baselib.widget.alert.AlertUtil;
import com.zaltatia.libs.baselib.widget.title.TitleBarView;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

public class TwoMineFragment extends BaseFragment<FragmentMineTwoBinding> implements ICustomClick {
    /**
     * Starts as an empty bean rather than null, so checks of userInfoBean == null pass before any
     * load; the getUmsMember() == null checks are what catch the not-yet-loaded state. Each
     * successful getInfo replaces it.
     */
    LoginInfoEntity.UserInfoBean userInfoBean = new LoginInfoEntity.UserInfoBean();
    /**
     * Last team growth value from getPersonTask, shown in the oil coupon slot and read again by
     * the wallet mask toggle.
     */
    double joil = 0;
    /**
     * Holds 0 until memberAsset delivers. The wallet toggle reads these cached values, so they
     * must be updated wherever the visible text is.
     */
    double Oil = 0;
    OilMsgEntity oilMsgEntity;
    MineCategoryAdapter mAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_two;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Makes the status bar fully transparent (alpha 0) with the settings icon as the offset
        // view, so the header background shows behind it. Light mode is then requested, which
        // gives dark status bar icons.
        StatusBarUtil.setTranslucentForImageViewInFragment(mContext, 0, bindIng.ivAppSetting);
        // Routes clicks declared through the layout's data binding to onCustomClick.
        bindIng.setHandleClick(this);
        BarUtils.setStatusBarLightMode(mContext, true);
        // Checked means hidden: all three wallet texts become "***". Unchecked re-formats the
        // cached Oil, joil and diamond, so the shown values are only as fresh as the last
        // responses that set those fields.
        bindIng.rcbShowWallet.setOnCheckedChangeListener((compoundButton, b) -> {
            bindIng.tvBalance.setText(b ? "***" : NumberUtils.finialFourDouble(Oil));
            bindIng.tvOilCoupon.setText(b ? "***" : NumberUtils.finialFourDouble(joil));
            bindIng.tvOilDeroplets.setText(b ? "***" : NumberUtils.finialFourDouble(diamond));
        });
        // Pull-to-refresh reloads only user info, and through it the task data; asset and profit
        // figures reload only in onResume.
        bindIng.srlRefresh.setOnRefreshListener(refreshLayout -> getInfo());
        mAdapter = new MineCategoryAdapter(mContext);
        // Four columns: the fourteen entries below fill three full rows and two cells of a fourth.
        bindIng.rvContent.setLayoutManager(new GridLayoutManager(mContext, 4));
        bindIng.rvContent.setAdapter(mAdapter);
        // Entry names double as dispatch keys in the click switch, so renaming an entry here means
        // changing the matching case label too. Two entries share the share icon and two share the
        // manual icon.
        List<MineCategoryEntity> list = new ArrayList<>();
        list.add(new MineCategoryEntity(R.mipmap.mine_two_kefu, "客服"));
        list.add(new MineCategoryEntity(R.mipmap.mine_two_collect, "收藏"));
        list.add(new MineCategoryEntity(R.mipmap.mine_two_address, "地址"));
        list.add(new MineCategoryEntity(R.mipmap.two_mine_share_app, "分享素材库"));
        list.add(new MineCategoryEntity(R.mipmap.two_mine_gouwuche, "购物车"));
        list.add(new MineCategoryEntity(R.mipmap.mine_after_sale, "售后"));
        list.add(new MineCategoryEntity(R.mipmap.mine_new_per_sc, "新人手册"));
        list.add(new MineCategoryEntity(R.mipmap.mine_video_school_icon, "油友学院"));
        list.add(new MineCategoryEntity(R.mipmap.video_icon, "福禄商城"));
        list.add(new MineCategoryEntity(R.mipmap.mine_two_lpk_manage, "礼品卡管理"));
        list.add(new MineCategoryEntity(R.mipmap.two_mine_share_app, "素材库"));
        list.add(new MineCategoryEntity(R.mipmap.mine_new_per_sc, "我的油友"));
        list.add(new MineCategoryEntity(R.mipmap.pay_type_oil, "超级加油"));
        list.add(new MineCategoryEntity(R.mipmap.oil_store_jinbi, "超级加油金"));
        mAdapter.setList(list);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Dispatches on the tapped entry's display name rather than its position, so
            // reordering the list needs no change here; a name with no case falls to default and
            // does nothing.
            switch (mAdapter.getData().get(position).getName()) {
                case "油友卡":
                    OilFriendCardManageActivity.start(mContext);
                    break;
                case "客服":
                    ContractServiceActivity.start(mContext);
                    break;
                case "分享素材库":
                    ShareListActivity.start(mContext);
                    break;
                case "礼品卡管理":
                    GiftCardManageActivity.start(mContext);
                    break;
                case "收益统计":
                    TotalEarningsActivity.start(mContext);
                    break;
                case "加油站":
                    OilCardChargeActivity.start(mContext);
                    break;
                case "油钻":
                    OilDrillingActivity.start(mContext);
                    break;
                case "超级加油":
                    SuperAddOilActivity.start(mContext);
                    break;
                case "超级加油金":
                    SuperOilMoneyActivity.start(mContext, 1);
                    break;
                case "收藏":
                    GoodsCollectActivity.start(mContext);
                    break;
                case "分享APP":
                    // With no member loaded, the tap only starts getInfo and shows nothing; the
                    // user must tap again after the load succeeds.
                    if (userInfoBean == null || userInfoBean.getUmsMember() == null) {
                        getInfo();
                        return;
                    }
                    // Same share popup as the iv_to_share click, filled from the cached member's
                    // phone, nickname, invite code, avatar and id.
                    new XPopup.Builder(mContext).asCustom(new UrlSharePop(mContext,
                            userInfoBean.getUmsMember().getPhone(),
                            userInfoBean.getUmsMember().getNickName(),
                            userInfoBean.getUmsMember().getInviteCode(),
                            userInfoBean.getUmsMember().getHeadImg(),
                            String.valueOf(userInfoBean.getUmsMember().getId()),
                            4)).show();
                    break;
                case "地址":
                    AddressManageActivity.Companion.start(mContext, 0);
                    break;
                case "售后":
                    AfterSaleListActivity.start(mContext);
                    break;
                case "商学院":
                    break;
                case "我的油友":
                    // The counts come from the cached bean; before getInfo succeeds, that is the
                    // empty bean created when the field was initialised.
                    if (userInfoBean == null) {
                        return;
                    }
                    MyInviteActivity.start(mContext, 1, userInfoBean.getInvitePersonCount(), userInfoBean.getDribPersonCount());
                    break;
                case "素材库":
                    PromotionalMaterialActivity.start(mContext);
                    break;
                case "分享好友":
                    ShareActivity.start(mContext);
                    break;
                case "新人手册":
                    // The manual page URL is RetrofitHelp.URL_BASE with a fixed path appended, so
                    // it follows whatever base URL the HTTP layer uses.
                    WebViewActivity.start(mContext, 1, RetrofitHelp.URL_BASE + "link/manual");
                    break;
                case "购物车":
                    ShopCarActivity.start(mContext);
                    break;
                case "我的团队":
                    MyTeamActivity.start(mContext);
                    break;
                case "成长值":
                    GrowthValueActivity.start(mContext);
                    break;

                case "福禄商城":
                    // Same reload-on-missing-data pattern as the share entry, though only the bean
                    // itself is checked here.
                    if (userInfoBean == null) {
                        getInfo();
                        return;
                    }
                    NumberMallActivity.start(mContext);
                    break;
                case "油友学院":
                    VideoSchoolActivity.start(mContext, 0);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    protected void initData() {
        // Blanks the name and invite line and zeroes the three wallet amounts until network
        // responses fill them.
        setNotLogin();
    }

    private void setNotLogin() {
        bindIng.tvPhone.setText("");
        bindIng.tvName.setText("");
        bindIng.tvBalance.setText("0");
        bindIng.tvOilDeroplets.setText("0");
        bindIng.tvOilCoupon.setText("0");
    }

    @Override
    protected void getData() {
        // Asks whether to show the monthly earnings report tip; this runs from getData, not on
        // every resume like the other requests.
        HttpRequestRepository.getInstance()
                .mothBillTip()
                .compose(bindToLifecycle())
                .safeSubscribe(new DefaultSubscriber<TotalEarningsEntity>() {
                    @Override
                    public void _onNext(TotalEarningsEntity s) {
                        // Expects begin and end shaped like yyyy-MM-dd. Characters 0 to 3 of begin
                        // give the year, and everything from index 5 gives MM-dd with its dashes
                        // turned into dots, so the text reads "yyyy MM.dd-MM.dd" with the year
                        // shown once. A begin or end shorter than five characters makes substring
                        // throw.
                        if (s.getTip()) {
                            String begin_y = s.getBegin().substring(0, 4);
                            String begin = s.getBegin().substring(5);
                            String end = s.getEnd().substring(5);
                            popupTips(begin_y + " " + begin.replace("-", ".") + "-" + end.replace("-", "."));
                        }
                    }
                });
    }

    /**
     * Single report popup, created on the first popupTips call and reused after that.
     */
    EarningsReportPop mTbActivityPop;

    private final long mExitTime = 0;

    /**
     * The time string reaches the popup only when it is built on the first call; later calls reuse
     * that instance and do not pass on their argument. The isShow check prevents a second show
     * while the popup is already on screen.
     */
    public void popupTips(String time) {
        if (mTbActivityPop == null) {
            mTbActivityPop = new EarningsReportPop(mContext, time, new EarningsReportPop.OnNewGiftDissmissCallBack() {
                @Override
                public void onDissmiss() {
                }

                @Override
                public void onClick() {
                    // The action button opens the full report and then dismisses the popup;
                    // closing it any other way runs the empty onDissmiss.
                    EarningsReportActivity.start(mContext);
                    mTbActivityPop.dismiss();
                }
            });
        }
        if (mTbActivityPop.isShow()) {
            return;
        }
        new XPopup.Builder(mContext).asCustom(mTbActivityPop).show();
    }

    /**
     * Last oil droplet amount from memberAsset, read again by the wallet mask toggle.
     */
    double diamond;

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads user info plus the asset and profit figures, so coming back from any
        // opened screen shows fresh numbers. The three requests run independently and may finish
        // in any order.
        getInfo();
        HttpRequestRepository.getInstance()
                .memberAsset()
                .compose(bindToLifecycle())
                .safeSubscribe(new DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                    @Override
                    public void _onNext(LoginInfoEntity.UserInfoBean s) {
                        Oil = s.getOil();
                        // Follows the mask state at the moment the response arrives; the balance
                        // and droplet caches are set alongside, so a later toggle shows these same
                        // values.
                        bindIng.tvBalance.setText(bindIng.rcbShowWallet.isChecked() ? "***" : NumberUtils.finialFourDouble(s.getOil()));
                        bindIng.tvOilDeroplets.setText(bindIng.rcbShowWallet.isChecked() ? "***" : NumberUtils.finialFourDouble(s.getDiamond()));
                        diamond = s.getDiamond();
                    }
                });
        HttpRequestRepository.getInstance()
                .profitShow()
                .compose(bindToLifecycle())
                .safeSubscribe(new DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                    @Override
                    public void _onNext(LoginInfoEntity.UserInfoBean s) {
                        // SpanUtils applies setFontSize to the most recently appended span, so
                        // only the amount gets the size from dip2px(10), not the label. The false
                        // flag means that size is taken in pixels.
                        bindIng.tvShouyi.setText(new SpanUtils()
                                .append("收益\n")
                                .append(String.valueOf(NumberUtils.doubleToOne(s.getSumMoney())))
                                .setFontSize(TitleBarView.dip2px(10), false)
                                .create());
                        // The new-earnings badge hides when the rounded increment is zero and
                        // otherwise shows it with a leading plus. Values above 99 also get a
                        // trailing plus; for example, 120 becomes "+" + killling(120) + "+".
                        double addMoney = NumberUtils.doubleToOne(s.getAddMoney());
                        if (addMoney == 0 || addMoney == 0) {
                            bindIng.rtvShouyiCount.setVisibility(View.GONE);
                        } else {
                            bindIng.rtvShouyiCount.setVisibility(View.VISIBLE);
                        }
                        String money = addMoney > 99 ? "+" + NumberUtils.killling(addMoney) + "+" : "+" + NumberUtils.killling(addMoney);
                        bindIng.rtvShouyiCount.setText(money);
                        bindIng.tvToShare.setText(new SpanUtils()
                                .append("客户\n")
                                .append(String.valueOf(s.getSumMember()))
                                .setFontSize(TitleBarView.dip2px(10), false)
                                .create());
                        //油友
                        int addMember = s.getAddMember();
                        // The new-member badge caps at 99: 150 shows "+99+", 7 shows "+7", and 0
                        // hides the badge even though its text is still set.
                        String text = addMember > 99 ? String.format("+%d+", 99) : "+" + addMember;
                        if (addMember == 0) {
                            bindIng.rtvOilFriendCount.setVisibility(View.GONE);
                        } else {
                            bindIng.rtvOilFriendCount.setVisibility(View.VISIBLE);
                        }
                        bindIng.rtvOilFriendCount.setText(text);
                    }
                });
    }

    /**
     * Fetches the profile. Both success and error end the pull-to-refresh animation, so a failed
     * request still stops the spinner.
     */
    public void getInfo() {
        HttpRequestRepository.getInstance()
                .getUserInfo()
                .compose(bindToLifecycle())
                .safeSubscribe(new DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {

                    @Override
                    public void _onError(String e) {
                        super._onError(e);
                        bindIng.srlRefresh.finishRefresh();
                    }

                    @Override
                    public void _onNext(LoginInfoEntity.UserInfoBean s) {
                        bindIng.srlRefresh.finishRefresh();
                        // Stored before getPersonTask starts at the end of this handler, because
                        // that request's handler reads the market level from this field.
                        userInfoBean = s;
                        bindIng.ivEditProfile.setVisibility(View.VISIBLE);
                        bindIng.ivCopyCode.setVisibility(View.VISIBLE);
                        bindIng.tvPhone.setText(new SpanUtils()
                                .append(String.format("邀请码：%s", s.getUmsMember().getInviteCode()))
                                .setFontSize(12, true)
                                .create());
                        bindIng.tvName.setText(s.getUmsMember().getNickName());
                        // Glide gets the header view's own context. The placeholder also serves as
                        // the error image, so a missing or failing avatar URL shows the default
                        // circle.
                        Context context = bindIng.ivHeader.getContext();
                        RequestOptions options = new RequestOptions()
                                .centerCrop()
                                .placeholder(R.drawable.cicrle_default)
                                .error(R.drawable.cicrle_default)
                                .priority(Priority.NORMAL);
                        Glide.with(context).load(s.getUmsMember().getHeadImg()).apply(options).into(bindIng.ivHeader);
                        // An experience flag of 1 shows the trial marker after the name; any other
                        // value clears it.
                        bindIng.tvExperience.setText(s.getExperience() == 1 ? "（体验）" : "");
                        bindIng.ivVipTag.setVisibility(View.GONE);
                        // Level 4 on this bean gets the premium styling. It shows a star icon
                        // looked up by name from the market level (level 3 resolves mipmap
                        // oil_store_star_3 in the app package, and getIdentifier yields 0 if no
                        // such drawable exists), a brown invite-code pill, the plus header
                        // background, and visible code and edit icons. Every other level gets the
                        // blue pill and standard tag and hides the code row and edit icon.
                        if (s.getMemberLevel() == 4) {
                            int tagId = getResources().getIdentifier("oil_store_star_" + s.getUmsMember().getMarketLevel(), "mipmap",
                                    "com.data.yjh");
                            bindIng.ivVipNameTag.setImageResource(tagId);
                            bindIng.ivVipNameTag.setVisibility(View.VISIBLE);
                            bindIng.rllCode.getDelegate().setBackgroundColor(Color.parseColor("#7B5C16"));
                            bindIng.ivTopBg.setBackgroundResource(R.mipmap.mine_new_top_plus_bg);
                            bindIng.rllCode.setVisibility(View.VISIBLE);
                            bindIng.ivEditProfile.setVisibility(View.VISIBLE);
                        } else {
                            bindIng.rllCode.getDelegate().setBackgroundColor(Color.parseColor("#1E4BC2"));
                            bindIng.ivVipNameTag.setImageResource(R.mipmap.team_mini_tag);
                            bindIng.ivVipNameTag.setVisibility(View.VISIBLE);
                            bindIng.ivTopBg.setBackgroundResource(R.mipmap.mine_new_top_normal_bg);
                            bindIng.rllCode.setVisibility(View.GONE);
                            bindIng.ivEditProfile.setVisibility(View.GONE);
                        }
                        // Chained here rather than from onResume so the task handler sees the bean
                        // that was just stored.
                        getPersonTask();
                    }
                });
    }

    private void getPersonTask() {
        HttpRequestRepository.getInstance()
                .getPersonTask()
                .compose(bindToLifecycle())
                .safeSubscribe(new DefaultSubscriber<GrowthValueEntity>() {

                    @Override
                    public void _onNext(GrowthValueEntity s) {
                        // Team growth fills the oil coupon slot under the same mask rule, and joil
                        // caches it for the toggle.
                        bindIng.tvOilCoupon.setText(bindIng.rcbShowWallet.isChecked() ? "***" : NumberUtils.finialFourDouble(s.getTeamDevote()));
                        joil = s.getTeamDevote();
                        // A market level above 1 shows the weekly task progress; level 1 or below
                        // shows the not-reached layout in the else branch.
                        if (userInfoBean.getUmsMember().getMarketLevel() > 1) {
                            bindIng.tvUnreachMarket.setVisibility(View.GONE);
                            bindIng.tvUnreachMarketTitle.setVisibility(View.GONE);
                            bindIng.tvFinishTask.setVisibility(View.VISIBLE);
                            bindIng.tvUpgradScore.setVisibility(View.VISIBLE);
                            bindIng.cpbProgress.setVisibility(View.VISIBLE);
                            bindIng.tvNextLevel.setVisibility(View.VISIBLE);
                            bindIng.tvNowLevel.setVisibility(View.VISIBLE);
                            // Maps levels 1 to 6 to star-level names; any other level keeps the
                            // one-star default.
                            String memberLevel = "一星油店";
                            if (userInfoBean.getUmsMember().getMarketLevel() == 1) {
                                memberLevel = "一星油店";
                            } else if (userInfoBean.getUmsMember().getMarketLevel() == 2) {
                                memberLevel= "二星油店";
                            } else if (userInfoBean.getUmsMember().getMarketLevel() == 3) {
                                memberLevel= "三星油店";
                            } else if (userInfoBean.getUmsMember().getMarketLevel() == 4) {
                                memberLevel= "四星油店";
                            } else if (userInfoBean.getUmsMember().getMarketLevel() == 5) {
                                memberLevel= "五星油店";
                            } else if (userInfoBean.getUmsMember().getMarketLevel() == 6) {
                                memberLevel= "六星油店";
                            }
                            // Placeholder texts: the loop below replaces tvNextLevel with the
                            // matching task value, and the threshold loop sets tvFinishTask.
                            bindIng.tvNowLevel.setText("0");
                            bindIng.tvNextLevel.setText(memberLevel);
                            bindIng.tvFinishTask.setText("");
                            bindIng.tvUpgradScore.setText("本周任务");
                            //任务额度占当前等级额度的比例
                            List<Double> list1 = new ArrayList();
                            //任务额度
                            List<Double> list2 = new ArrayList();
                            // nextMoney is the task value of the config entry whose market level
                            // equals the member's. If several entries match, the last one wins; if
                            // none match, it stays 0.
                            double nextMoney = 0;
                            for (int i = 0; i < s.getGrowthConfigList().size(); i++) {
                                if (s.getGrowthConfigList().get(i).getMarketLevel() == userInfoBean.getUmsMember().getMarketLevel()) {
                                    bindIng.tvNextLevel.setText(NumberUtils.finialDouble(s.getGrowthConfigList().get(i).getTaskValue()));
                                    nextMoney = s.getGrowthConfigList().get(i).getTaskValue();
                                }
                            }
                            // Collects every config at or below the member's level, in the list's
                            // own order. list2 keeps the raw task values as thresholds, and list1
                            // holds each divided by nextMoney as tick positions; for example,
                            // values 100 and 200 with nextMoney 200 give ticks 0.5 and 1.0.
                            for (int i = 0; i < s.getGrowthConfigList().size(); i++) {
                                if (s.getGrowthConfigList().get(i).getMarketLevel() <= userInfoBean.getUmsMember().getMarketLevel()) {
                                    list1.add(s.getGrowthConfigList().get(i).getTaskValue() / nextMoney);
                                    list2.add(s.getGrowthConfigList().get(i).getTaskValue());
                                }
                            }

                            // Walks the thresholds in order, skipping zeros. The first unreached
                            // threshold sets the remaining amount and stops the loop. Each reached
                            // threshold overwrites the message: completed if the overshoot is
                            // under 5%, otherwise the overshoot percent. Example with thresholds
                            // 100 and 200 and a weekly value of 150: 100 is passed by 50%, which
                            // sets the exceeded text; 200 is not reached, so the final text asks
                            // for 50 more.
                            for (int i = 0; i < list2.size(); i++) {
                                if (s.getWeekTeamDevote() < list2.get(i) && list2.get(i) != 0) {
                                    bindIng.tvFinishTask.setText(String.format("距离下一任务还需%s成长值", NumberUtils.finialFourDouble(list2.get(i) - s.getWeekTeamDevote())));
                                    break;
                                } else {
                                    if (list2.get(i) != 0) {
                                        double haschange = ((s.getWeekTeamDevote() - list2.get(i)) / list2.get(i)) * 100;
                                        if (haschange < 5) {
                                            bindIng.tvFinishTask.setText("恭喜您，已完成本周任务");
                                        } else {
                                            bindIng.tvFinishTask.setText(String.format("已超标完成%s%%", NumberUtils.doubleZeroString(((s.getWeekTeamDevote() - list2.get(i)) / list2.get(i)) * 100)));
                                        }
                                    }
                                }
                            }

                            // The weekly value divided by the current level's task value. For
                            // example, 150/200 = 0.75 is drawn as percent 0.75 and integer
                            // progress 75; above the task value it exceeds 1 and 100.
                            double progress = (s.getWeekTeamDevote() / nextMoney);
                            //设置进度
                            bindIng.cpbProgress.setTikeArray(list1, false);
                            bindIng.cpbProgress.setPercent((float) progress);
                            bindIng.cpbProgress.setProgress((int) (progress * 100));
                            // The label uses size 11 and the value size 14, both in pixels from
                            // dip2px; each span's color is set right after that span is appended.
                            bindIng.tvUpgradeVip.setText(new SpanUtils()
                                    .append("油店等级\n")
                                    .setFontSize(TitleBarView.dip2px(11), false)
                                    .setForegroundColor(Color.parseColor("#FFF4DB"))
                                    .append(memberLevel)
                                    .setFontSize(TitleBarView.dip2px(14), false)
                                    .setForegroundColor(Color.WHITE)
                                    .create());
                        } else {
                            // At market level 1 or below, the progress widgets hide and the header
                            // shows the raw team growth value instead of a level name.
                            bindIng.tvUnreachMarket.setVisibility(View.VISIBLE);
                            bindIng.tvUnreachMarketTitle.setVisibility(View.VISIBLE);
                            bindIng.tvFinishTask.setVisibility(View.GONE);
                            bindIng.tvUpgradScore.setVisibility(View.GONE);
                            bindIng.cpbProgress.setVisibility(View.GONE);
                            bindIng.tvNextLevel.setVisibility(View.GONE);
                            bindIng.tvNowLevel.setVisibility(View.GONE);
                            bindIng.tvUpgradeVip.setText(new SpanUtils()
                                    .append("团队成长值\n")
                                    .setFontSize(TitleBarView.dip2px(11), false)
                                    .setForegroundColor(Color.parseColor("#FFF4DB"))
                                    .append(NumberUtils.finialDouble(s.getTeamDevote()))
                                    .setFontSize(TitleBarView.dip2px(14), false)
                                    .setForegroundColor(Color.WHITE)
                                    .create());
                            // Level 1 is labelled with its star-level name; lower levels get the
                            // not-reached text.
                            if (userInfoBean.getUmsMember().getMarketLevel() == 1) {
                                bindIng.tvUnreachMarketTitle.setText("一星油店");
                            } else {
                                bindIng.tvUnreachMarketTitle.setText("未达标");
                            }
                        }
                    }
                });
    }

    /**
     * Compared with UmsMember's member level in the oil-friend click, while the header styling in
     * getInfo tests the same value 4 on the outer bean's getMemberLevel.
     */
    private final static int MP_OIL_STORE = 4;

    @Override
    public void onCustomClick(View v) {
        // Several ids share one target so a card, its label and its badge react alike; ids with no
        // case do nothing.
        switch (v.getId()) {
            case R.id.iv_app_setting:
                AppSettingActivity.start(mContext);
                break;
            case R.id.iv_svip:
            case R.id.tv_phone:
            case R.id.tv_name:
                SettingActivity.start(mContext);
                break;
            case R.id.cl_shouyi:
            case R.id.tv_shouyi:
            case R.id.rtv_shouyi_count:
                NewOilStorageBarrelActivity.start(mContext);
                break;
            case R.id.cl_oil_friend:
            case R.id.tv_oil_friend:
            case R.id.rtv_oil_friend_count:
                // Nothing happens until the member is loaded. After that, level MP_OIL_STORE opens
                // the store; other levels get a dialog where only the positive button acts,
                // starting MainActivity with 1.
                if (userInfoBean == null || userInfoBean.getUmsMember() == null) {
                    return;
                }
                if (userInfoBean.getUmsMember().getMemberLevel() == MP_OIL_STORE) {
                    MyOilStoreActivity.start(mContext);
                } else {
                    AlertUtil.show(mContext, "提示", "需开通油店后才能使用该功能！", "确认", "去开通", (dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            MainActivity.start(mContext, 1);
                        }
                    }).setTitleTextColor(Color.parseColor("#333333"))
                            .setMessageTextColor(Color.parseColor("#666666"))
                            .setPositiveButtonTextColor(Color.parseColor("#FE8417"))
                            .setNegativeButtonTextColor(Color.parseColor("#B3B3B3"));
                }
                break;
            case R.id.iv_edit_profile:
                if (userInfoBean == null || userInfoBean.getUmsMember() == null) {
                    return;
                }
                ChangeInviteCodeActivity.start(mContext, userInfoBean.getUmsMember().getInviteCode());
                break;
            case R.id.iv_copy_code:
                if (userInfoBean == null) {
                    return;
                }
                // Copies the cached invite code to the system clipboard and confirms with a toast.
                ClipboardUtils.copyText(userInfoBean.getUmsMember().getInviteCode());
                ToastUtils.show("复制成功");
                break;
            case R.id.iv_vip_rect_bg:
                if (userInfoBean == null) {
                    return;
                }
                VipCenterActivity.start(mContext);
                break;
            case R.id.tv_order_merchant:
                AllOrderActivity.start(mContext);
                break;
            // This id comes from the base library's R class, not the app's.
            case com.zaltatia.libs.R.id.tv_sign:
                SignActivity.start(mContext);
                break;
            case R.id.llayout_balance:
            case R.id.tv_wallet_more:
                NewOilStorageBarrelActivity.start(mContext);
                break;
            case R.id.llayout_oil_droplets:
                OilDrillingActivity.start(mContext);
                break;
            case R.id.llayout_oil_coupon:
                GrowthValueActivity.start(mContext);
                break;
            case R.id.tv_to_share:
                MyTeamActivity.start(mContext);
                break;
            case R.id.iv_to_share:
                // If the member is not loaded, requests the profile and skips this tap instead of
                // sharing empty fields.
                if (userInfoBean == null || userInfoBean.getUmsMember() == null) {
                    getInfo();
                    return;
                }
                //分享
                new XPopup.Builder(mContext).asCustom(new UrlSharePop(mContext,
                        userInfoBean.getUmsMember().getPhone(),
                        userInfoBean.getUmsMember().getNickName(),
                        userInfoBean.getUmsMember().getInviteCode(),
                        userInfoBean.getUmsMember().getHeadImg(),
                        String.valueOf(userInfoBean.getUmsMember().getId()),
                        4)).show();
                break;
            case R.id.tv_upgrade_vip:
                GrowthValueActivity.start(mContext);
                break;
        }
    }

    /**
     * Creates a new instance of this fragment.
     */
    public static TwoMineFragment newInstance() {
        // The bundle stays empty, and nothing in this class reads arguments.
        Bundle args = new Bundle();

        TwoMineFragment fragment = new TwoMineFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
