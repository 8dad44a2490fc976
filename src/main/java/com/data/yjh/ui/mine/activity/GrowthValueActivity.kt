/*
 * Shows the signed-in member's growth progress. loadData fetches the user profile and, only inside
 * that success callback, fetches the growth detail, so the two requests run in order. The
 * profile's marketLevel picks which growthConfigList entry supplies the team targets and weekly
 * task value, which drive two circular progress views, a ticked progress bar and several text
 * lines. The detail result is kept in mGEntity, and the task-hint popup reads it, so that popup
 * opens only after the second request succeeds.
 */
package com.data.yjh.ui.mine.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.data.yjh.R
import com.data.yjh.adapter.GrowthPoolAdapter
import com.data.yjh.entity.GrowthValueEntity
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.pop.EarningsDetailsPop
import com.data.yjh.pop.GrowthValueHintPop
import com.data.yjh.tools.GlideManager
import com.data.yjh.tools.doubleToZeroStr
import com.data.yjh.ui.home.activity.PhoneChargeDetailsActivity
import com.zaltatia.libs.baselib.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.XPopupUtils
import kotlinx.android.synthetic.main.activity_growth_value.*

class GrowthValueActivity : NewBaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_growth_value


    override fun initView() {
        // The title bar is forced non-null here; it styles it white on a custom background before
        // the list and click handlers are wired.
        titleBar!!.setTitleMainTextColor(Color.WHITE)
            .setLeftTextDrawable(R.mipmap.back_white)
            .setDividerVisible(false)
            .setBackgroundResource(R.drawable.shape_growth_title_bg)
        // Reading mAdapter here creates the lazy adapter, so mContext must already be set when
        // initView runs.
        rv_pool.adapter = mAdapter
        rv_pool.layoutManager = LinearLayoutManager(mContext)
        tv_pool.setOnClickListener {
            // Opens a bubble popup anchored to tv_pool, with no dimmed background, that closes
            // itself after 5000 ms.
            XPopup.Builder(mContext)
                .isCenterHorizontal(true)
                .atView(tv_pool)
                .hasShadowBg(false)
                .asCustom(
                    EarningsDetailsPop(mContext, 1)
                        .setBubbleBgColor(Color.parseColor("#80000000"))
                        .setArrowRadius(XPopupUtils.dp2px(mContext, 3f))
                ).show()
                .delayDismiss(5000)
        }

        iv_task_hint.setOnClickListener {
            // mGEntity stays null until the growth-detail request succeeds, so a tap before then
            // only shows a toast and returns.
            if (mGEntity == null) {
                ToastUtils.show("请稍后")
                return@setOnClickListener
            }
            XPopup.Builder(mContext)
                .asCustom(GrowthValueHintPop(mContext, mGEntity!!.growthConfigList))
                .show()
        }

        rtv_to_upgrad.setOnClickListener {
            // Opens the screen for earning growth value.
            GetGrowthActivity.start(mContext)
        }

        stv_check_more.setOnClickListener {
            // Opens the details screen with type code 10.
            PhoneChargeDetailsActivity.start(mContext, 10)
        }
    }

    // Holds the last growth-detail response; it is written only in the detail success callback and
    // read by the task-hint click handler.
    var mGEntity: GrowthValueEntity? = null

    // Created on first access rather than at construction, because it needs mContext.
    private val mAdapter: GrowthPoolAdapter by lazy {
        GrowthPoolAdapter(mContext)
    }

    override fun initDatas() {

    }

    @SuppressLint("SetTextI18n")
    override fun loadData() {
        // The loading indicator is hidden at the end of the detail success path or in either
        // request's error handler, so an exception thrown inside _onNext before that point would
        // leave it showing.
        showLoading()
        // bindToLifecycle ties each request to this activity's lifecycle, so results that arrive
        // after the screen is gone are not delivered to the views.
        HttpRequestRepository.getInstance().getUserInfo()
            .compose(this.bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                @SuppressLint("SetTextI18n")
                override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {

                    GlideManager.loadRoundImg(
                        mContext,
                        entity.umsMember!!.headImg,
                        iv_header
                    )
                    // Members at memberLevel 4 get a star icon looked up by name from marketLevel,
                    // for example oil_store_star_3; if no resource has that name, getIdentifier
                    // returns 0 and no start drawable is shown. Other members get the team tag.
                    tv_time.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        if (entity.umsMember!!.memberLevel == 4) resources.getIdentifier(
                            "oil_store_star_${entity.umsMember!!.marketLevel}",
                            "mipmap",
                            "com.data.yjh"
                        ) else R.mipmap.team_mini_tag,
                        0,
                        0,
                        0
                    )
                    // The detail request is nested so that the profile entity is in scope when the
                    // detail arrives.
                    HttpRequestRepository.getInstance().getGrowthDetail()
                        .compose(this@GrowthValueActivity.bindToLifecycle())
                        .safeSubscribe(object : DefaultSubscriber<GrowthValueEntity>() {
                            override fun _onNext(mEntity: GrowthValueEntity) {
                                mGEntity = mEntity
                                // The uncapped level is kept apart from mLevel because the
                                // adapter, the top badge and the task lookup all compare against
                                // the member's real level.
                                val originMLevel = entity.umsMember!!.marketLevel //原始等级
                                var mLevel = entity.umsMember!!.marketLevel
                                // The config is indexed by marketLevel. At a level at or above the
                                // list size that index would be past the end, so it is pulled
                                // back to the last entry. For example, with 6 entries, level 6 reads index 5.
                                if (mLevel >= mEntity.growthConfigList.size) {
                                    mLevel = mEntity.growthConfigList.size - 1
                                }
                                // The top-level badge appears only at marketLevel 6.
                                if (entity.umsMember!!.marketLevel == 6) {
                                    tv_is_m_top.visibility = View.VISIBLE
                                } else {
                                    tv_is_m_top.visibility = View.GONE
                                }
                                mAdapter.marketLevel = originMLevel
                                mAdapter.setList(mEntity.capitalPoolList)
                                val mTeam = mEntity.maxTeamDevote
                                val smallTeam = mEntity.minTeamDevote

                                // Main team progress is a fraction of the target, for example 300
                                // / 1000 = 0.3.
                                val mPer = mTeam / mEntity.growthConfigList[mLevel].teamValue
                                // A small-team target of 0 counts as complete (1.0) rather than
                                // dividing by zero.
                                val smallPer =
                                    if (mEntity.growthConfigList[mLevel].smallTeamValue == 0.0) 1.0 else
                                        (smallTeam / mEntity.growthConfigList[mLevel].smallTeamValue)

                                cpv_total.setProgress(mPer.toFloat())
                                cpv_little_total.setProgress(smallPer.toFloat())

                                // Shows either a completed message or the remaining amount, for
                                // example target 1000 and value 300 show 700.
                                tv_team_total.text =
                                    if (mTeam >= mEntity.growthConfigList[mLevel].teamValue) {
                                        "已全部完成"
                                    } else {
                                        "还差" + doubleToZeroStr(mEntity.growthConfigList[mLevel].teamValue - mTeam)
                                    }

                                tv_small_team_total.text =
                                    if (smallTeam >= mEntity.growthConfigList[mLevel].smallTeamValue) {
                                        "已全部完成"
                                    } else {
                                        "还差" + doubleToZeroStr(mEntity.growthConfigList[mLevel].smallTeamValue - smallTeam)
                                    }

                                val perList = ArrayList<Double>()
                                val percList = ArrayList<Double>()
                                var mTaskValue = 0.0
                                cl_content.visibility = View.VISIBLE
                                // This pass finds the task value of the member's own level and
                                // sets the level text.
                                mEntity.growthConfigList.forEach {

                                    if (it.marketLevel == originMLevel) {
                                        mTaskValue = it.taskValue
                                    }

                                    // The text depends only on the member's marketLevel, so it is
                                    // set whenever any entry at or below that level has a
                                    // taskValue the weekly total reaches. Levels 1 to 6 map to
                                    // numerals, and any other value shows six.
                                    if (mEntity.weekTeamDevote >= it.taskValue && it.marketLevel <= entity.umsMember!!.marketLevel) {
                                        tv_market_level.text =
                                            "当前油店等级  ${when (entity.umsMember!!.marketLevel) {
                                                1 -> "一"
                                                2 -> "二"
                                                3 -> "三"
                                                4 -> "四"
                                                5 -> "五"
                                                6 -> "六"
                                                else -> "六"
                                            }}星\n当前分红池  ${
                                                when (entity.umsMember!!.marketLevel) {
                                                    1 -> "一"
                                                    2 -> "二"
                                                    3 -> "三"
                                                    4 -> "四"
                                                    5 -> "五"
                                                    6 -> "六"
                                                    else -> "六"
                                                }
                                            }星"

                                    }
                                }
                                // Tick positions are each level's taskValue divided by the
                                // member's own taskValue; for taskValues 100, 200 and 400 with the
                                // member at the 400 level, this gives 0.25, 0.5 and 1.0.
                                mEntity.growthConfigList.forEach {
                                    if (it.marketLevel <= originMLevel) {
                                        perList.add(it.taskValue / mTaskValue)
                                        percList.add(it.taskValue)
                                    }
                                }

                                // The bar fill is the weekly total over the member's task value,
                                // for example 300 / 400 = 0.75, which gives progress 75.
                                val mPr =
                                    mEntity.weekTeamDevote / mTaskValue
                                cpb_progress.setTikeArray(perList, true)
                                cpb_progress.setPercent(mPr.toFloat())
                                cpb_progress.progress = (mPr * 100.0).toInt()
                                tv_end.text = mTaskValue.toInt().toString()

                                // Walks the thresholds in config order. Each threshold exceeded by
                                // more than 5% overwrites the surplus text, and the first
                                // threshold not yet reached sets the remaining amount and stops.
                                // With 100, 200, 400 and a weekly total of 300, the text goes from
                                // 200% to 50% and ends as 100 remaining. Zero thresholds are
                                // skipped by both branches.
                                for (value in percList) {
                                    LogUtils.e(">>> it = $value  weekTeamDevote = ${mEntity.weekTeamDevote}")
                                    if (mEntity.weekTeamDevote < value && value != 0.0) {
                                        tv_task_value.text =
                                            "距离下一任务完成还需${(value - mEntity.weekTeamDevote).toInt()}成长值"
                                        break
                                    } else if (value != 0.0 && (mEntity.weekTeamDevote - value) / value * 100.0 > 5) {
                                        tv_task_value.text =
                                            "已超标完成${doubleToZeroStr((mEntity.weekTeamDevote - value) / value * 100.0)}%"
                                    }

                                }

                                // For levels 1 and below this overrides whatever the config loop
                                // wrote: level 1 gets fixed one-star text, and lower levels get
                                // the no-level text.
                                if (entity.umsMember!!.marketLevel <= 1) {
                                    if (entity.umsMember!!.marketLevel == 1) {
                                        tv_market_level.text = "当前油店等级  一星\n当前分红池  一星"
                                    } else {
                                        tv_market_level.text =
                                            "当前油店等级  暂无\n当前分红池  暂无"
                                    }
                                }

                                // Members below level 1 see no content section, even though it was
                                // made visible earlier in this callback.
                                if (entity.umsMember!!.marketLevel < 1) {
                                    cl_content.visibility = View.GONE
                                }
                                hideLoading()
                            }

                            override fun _onError(e: String) {
                                super._onError(e)
                                hideLoading()
                            }
                        })
                }

                override fun _onError(e: String) {
                    super._onError(e)
                    hideLoading()
                }
            })
    }


    companion object {
        private const val s = ""

        @JvmStatic
        fun start(context: Context) {
            // The intent carries no extras; the screen loads all of its data itself in loadData.
            val starter = Intent(context, GrowthValueActivity::class.java)
            context.startActivity(starter)
        }
    }
}
