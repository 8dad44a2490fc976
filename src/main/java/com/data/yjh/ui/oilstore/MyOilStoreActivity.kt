/*
 * Shows a store owner's star level, progress toward the next level and the store's statistics.
 * initView styles the title bar and wires each row to another screen or to an alert. loadData
 * starts two independent requests, both bound to the activity lifecycle. The user-info request,
 * once it succeeds, starts the growth-detail request, whose result fills the star image, reward
 * text, two progress rings and remaining-amount texts. The myStore request fills the counts and
 * earnings, and its completion order relative to the first chain is not fixed.
 */
package com.data.yjh.ui.oilstore

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.allen.library.SuperTextView
import com.data.yjh.R
import com.data.yjh.entity.GrowthValueEntity
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.GlideManager
import com.data.yjh.tools.doubleToZeroStr
import com.data.yjh.tools.finialDouble
import com.data.yjh.ui.mine.EditStoreInfoActivity
import com.data.yjh.ui.mine.activity.GetGrowthActivity
import com.data.yjh.ui.mine.activity.GrowthValueActivity
import com.data.yjh.ui.mine.activity.MyTeamActivity
import com.data.yjh.ui.mine.two.NewOilStorageBarrelActivity
import com.data.yjh.view.CircularProgressView
import com.zaltatia.libs.baselib.widget.alert.AlertUtil
import com.zaltatia.libs.baselib.widget.view.RadiusTextView

class MyOilStoreActivity : NewBaseActivity() {

    /**
     * Latest growth-detail response, assigned only inside the nested growth callback in loadData;
     * it stays null until that request succeeds.
     */
    var mGEntity:GrowthValueEntity? =null

    override fun getLayoutId(): Int {
        return R.layout.activity_my_oil_store
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, MyOilStoreActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun initView() {
        // The !! throws if the base activity returns no title bar; the divider is hidden and the
        // bar uses the same top background drawable as the header.
        getTitleBar()!!
            .setDividerVisible(false)
            .setBackgroundResource(R.drawable.oil_store_top_bg)

        // Each row opens its target screen through that screen's static start helper, passing
        // getMContext().
        findViewById<SuperTextView>(R.id.stv_growth).setOnClickListener { GrowthValueActivity.start(getMContext()) }
        findViewById<SuperTextView>(R.id.stv_number).setOnClickListener { NewOilStorageBarrelActivity.start(getMContext()) }
        findViewById<SuperTextView>(R.id.stv_client).setOnClickListener { MyTeamActivity.start(getMContext()) }
        findViewById<RadiusTextView>(R.id.rtv_to_upgrad).setOnClickListener { GetGrowthActivity.start(getMContext()) }
        findViewById<RadiusTextView>(R.id.rtv_base_msg).setOnClickListener { EditStoreInfoActivity.start(getMContext()) }
        // This button never navigates: every tap shows the same alert saying the feature unlocks
        // at three stars, and the current level is not checked.
        findViewById<RadiusTextView>(R.id.rtv_goods_manage).setOnClickListener {
            AlertUtil.show(getMContext(), "提示", "达到三星油店方可开启该功能", "确定")
        }
    }

    /**
     * Left empty; all data is fetched in loadData.
     */
    override fun initDatas() {

    }

    override fun loadData() {
        // compose(bindToLifecycle()) ties each subscription to this activity's lifecycle, so
        // results are not delivered to views after the screen is destroyed.
        HttpRequestRepository.getInstance()
            .userInfo
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                    // umsMember is dereferenced with !! here and below, so a response without it
                    // throws inside the callback.
                    GlideManager.loadRoundImg(getMContext(), entity.umsMember!!.headImg, findViewById<ImageView>(R.id.iv_header))
                    findViewById<TextView>(R.id.tv_nick_name).text = entity.umsMember!!.nickName

                            // The growth request is nested rather than parallel because its
                            // callback needs entity.umsMember.marketLevel from this response to
                            // pick the config row and the star image.
                            HttpRequestRepository.getInstance()
                                .growthDetail
                                .compose(bindToLifecycle())
                                .safeSubscribe(object : DefaultSubscriber<GrowthValueEntity>() {
                                    override fun _onNext(mEntity: GrowthValueEntity) {
                                        mGEntity = mEntity
                                        val marketLevel = entity.umsMember!!.marketLevel
                                        // Index into growthConfigList for the progress targets. It
                                        // equals marketLevel, except when marketLevel is at or
                                        // above the list size, where it is the last entry. For
                                        // example, with 6 configs, level 6 reads index 5 and level
                                        // 2 reads index 2.
                                        var marketLevel1 = entity.umsMember!!.marketLevel
                                        //等级等于配置条数时，取最后一条配置
                                        if (marketLevel1 >= mEntity.growthConfigList.size) {
                                            marketLevel1 = mEntity.growthConfigList.size - 1
                                        }
                                        // Level 6 is treated as the top level: the "top" label
                                        // shows and the reward text is hidden and cleared.
                                        // Otherwise the text names the next level as a Chinese
                                        // numeral (marketLevel + 1; any result other than 1–5
                                        // falls through to 六) and reads giveDiamond from the
                                        // unclamped index marketLevel. For example, level 2 gives
                                        // "升级三星油店将获得…" with growthConfigList[2].giveDiamond.
                                        if (entity.umsMember!!.marketLevel == 6) {
                                            findViewById<TextView>(R.id.tv_is_m_top).visibility = View.VISIBLE
                                            findViewById<TextView>(R.id.tv_upgrad_reward).visibility = View.GONE
                                            findViewById<TextView>(R.id.tv_upgrad_reward).setText("")
                                        } else {
                                            findViewById<TextView>(R.id.tv_is_m_top).visibility = View.GONE
                                            findViewById<TextView>(R.id.tv_is_m_top).visibility = View.GONE
                                            findViewById<TextView>(R.id.tv_upgrad_reward).setText(
                                                "升级" +
                                                   (if (entity.umsMember!!.marketLevel + 1 == 1) "一"
                                                    else if (entity.umsMember!!.marketLevel + 1 == 2) "二"
                                                    else if (entity.umsMember!!.marketLevel + 1 == 3) "三"
                                                    else if (entity.umsMember!!.marketLevel + 1 == 4) "四"
                                                    else if (entity.umsMember!!.marketLevel + 1 == 5) "五"
                                                    else "六") +
                                                        "星油店将获得"+finialDouble(mEntity.growthConfigList.get(entity.umsMember!!.marketLevel).giveDiamond) +
                                                        "油钻奖励"
                                            )
                                        }
                                        // The star drawable is looked up by name, such as
                                        // oil_store_star_3 for level 3, in the mipmap folder of
                                        // package com.data.yjh; getIdentifier returns 0 when no
                                        // resource has that name.
                                        findViewById<ImageView>(R.id.iv_oil_level).setImageResource(resources.getIdentifier("oil_store_star_" + entity.umsMember!!.marketLevel, "mipmap", "com.data.yjh"))

                                        val maxTeamDevote = mEntity.maxTeamDevote
                                        val minTeamDevote = mEntity.minTeamDevote

                                        // Whole-team progress is the ratio of contribution to the
                                        // target of the clamped config row; for example,
                                        // maxTeamDevote 300 and teamValue 1000 give 0.3, which is
                                        // passed to the ring unchanged.
                                        val max = maxTeamDevote / mEntity.growthConfigList.get(
                                            marketLevel1
                                        ).teamValue
                                        // A small-team target of 0 counts as already met, so the
                                        // ratio is fixed at 1.0 instead of dividing by zero.
                                        // Otherwise, for example, minTeamDevote 50 against
                                        // smallTeamValue 200 gives 0.25.
                                        val min =
                                            if ((mEntity.growthConfigList.get(marketLevel1).smallTeamValue == 0.0)) {
                                                1.0
                                            } else {
                                                (minTeamDevote) / mEntity.growthConfigList.get(
                                                    marketLevel1
                                                ).smallTeamValue
                                            }


                                        // Both rings receive raw ratios as Float; values above 1
                                        // are passed through as they are, without capping.
                                        findViewById<CircularProgressView>(R.id.cpv_total)
                                            .progress = max.toFloat()
                                        findViewById<CircularProgressView>(R.id.cpv_little_total)
                                            .progress = min.toFloat()

                                        // Shows 已全部完成 once the contribution reaches the target;
                                        // otherwise 还差 plus the shortfall. For example, target
                                        // 1000 with 300 earned gives 还差 followed by
                                        // doubleToZeroStr(700.0).
                                        findViewById<TextView>(R.id.tv_team_total)
                                            .text = if (maxTeamDevote >= mEntity.growthConfigList.get(
                                                marketLevel1
                                            ).teamValue
                                        ) {
                                            "已全部完成"
                                        } else {
                                            "还差" + doubleToZeroStr(
                                                mEntity.growthConfigList.get(
                                                    marketLevel1
                                                ).teamValue - maxTeamDevote) }

                                        // Same rule for the small team; with a target of 0, any
                                        // non-negative contribution reads as complete, which
                                        // matches the ring being set to 1.0 above.
                                        findViewById<TextView>(R.id.tv_small_team_total)
                                            .text = if (minTeamDevote >= mEntity.growthConfigList.get(
                                                marketLevel1
                                            ).smallTeamValue
                                        ) {
                                            "已全部完成"
                                        } else {
                                            "还差" + doubleToZeroStr(
                                                mEntity.growthConfigList.get(
                                                    marketLevel1
                                                ).smallTeamValue - minTeamDevote) }
                                        // hideLoading runs on both success and error of the growth
                                        // request; the user-info callback above does not call it
                                        // itself.
                                        hideLoading()
                                    }

                                    override fun _onError(content: String?) {
                                        super._onError(content)
                                        hideLoading()
                                    }
                                })
                }
            })


        // This request does not wait for the user-info chain. Each numeric field is formatted with
        // finialDouble before display.
        HttpRequestRepository.getInstance()
            .myStore()
            .compose(bindToLifecycle())
            .safeSubscribe(object :DefaultLoadingSubscriber<GrowthValueEntity>(){
                override fun _onNext(entity: GrowthValueEntity) {
                    findViewById<TextView>(R.id.tv_total_user).setText(finialDouble(entity.allCount))
                    // Only growth-value fields get the " 成长值" suffix; counts, earnings and order
                    // numbers are shown without a unit.
                    findViewById<TextView>(R.id.tv_earnings_moth).setText(finialDouble(entity.allGrow) +" 成长值")
                    findViewById<TextView>(R.id.tv_store_count).setText(finialDouble(entity.storeCount))
                    findViewById<TextView>(R.id.tv_store_earnings).setText(finialDouble(entity.storeGrow) +" 成长值")
                    findViewById<TextView>(R.id.tv_normal_user).setText(finialDouble(entity.userCount))
                    findViewById<TextView>(R.id.tv_normal_user_earnings).setText(finialDouble(entity.userGrow) +" 成长值")
                    findViewById<TextView>(R.id.tv_self_earnings).setText(finialDouble(entity.ownGrow) +" 成长值")
                    findViewById<TextView>(R.id.tv_total_earnings).setText(finialDouble(entity.allEarnings))
                    findViewById<TextView>(R.id.tv_month_arrivel).setText(finialDouble(entity.earningsMoth))
                    findViewById<TextView>(R.id.tv_expect_earnings).setText(finialDouble(entity.expectedEarnings))
                    findViewById<TextView>(R.id.tv_store_order_total_num).setText(finialDouble(entity.orderCount))
                    findViewById<TextView>(R.id.tv_store_month_order_num).setText(finialDouble(entity.orderMothCount))
                }
            })


    }


}
