/*
 * Shows an earnings summary screen: a collapsing header with the oil balance, expected and total
 * earnings, and a pie chart splitting total earnings across seven sources. initView wires the
 * navigation clicks and swaps the title bar between a white and a dark style as the app bar
 * collapses. loadData fetches the earnings breakdown once, fills the figures and the shared mDatas
 * list, then hands that list to pie_view. onResume separately refreshes the oil balance through
 * loadAssetData, so the balance is reloaded each time the screen comes back to the front.
 */
package com.data.yjh.ui.mine.two

import android.graphics.Color
import android.view.View
import com.allen.library.SuperTextView
import com.data.yjh.R
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.PieData
import com.data.yjh.entity.TotalEarningsEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.NumUtilsKt
import com.data.yjh.ui.mine.BalanceOfWithdrawalActivity
import com.data.yjh.ui.mine.ReturnsDetailedActivity
import com.data.yjh.ui.mine.activity.EarningsReportActivity
import com.data.yjh.view.PieView
import com.zaltatia.libs.baselib.util.StatusBarUtil
import com.google.android.material.appbar.AppBarLayout
import kotlinx.android.synthetic.main.activity_oil_storage_value_details.*
import kotlin.math.abs

/**
 * 收益汇总
 */
class TwoNewOilStorageBarrelActivity : NewBaseActivity() {

    var add = -1

    /**
     * Last oil balance as formatted text; rewritten by each loadAssetData response and shown in
     * tv_oil_value.
     */
    var bucket = ""

    override fun getLayoutId() = R.layout.activity_oil_storage_value_details

    override fun initView() {
        // The base class title bar is hidden so the layout's own title_bar, drawn over the header
        // image, is the only one visible.
        titleBar!!.visibility = View.GONE
        title_bar
                .setLeftTextDrawable(R.mipmap.back_white)
                .setTitleMainText("收益")
                .setTitleMainTextColor(Color.WHITE)
                .setRightTextColor(Color.WHITE)
                .setRightText("收益明细")
                .setOnRightTextClickListener(View.OnClickListener { OilStorageBarrelActivity.start(mContext) })
                .setOnLeftTextClickListener {
                    finish()
                }
        tv_oil_value.setOnClickListener{
            BalanceOfWithdrawalActivity.start(mContext)
        }
        // Both detail rows open the same screen and differ only in the integer argument passed.
        stv_check_details.setOnClickListener { ReturnsDetailedActivity.start(mContext, 1) }

        stv_expect_earnings.setOnClickListener { ReturnsDetailedActivity.start(mContext, 10) }
        iv_report.setOnClickListener { EarningsReportActivity.start(mContext) }
        StatusBarUtil.setTranslucentForImageView(mContext, 0, iv_top_coin_bg)
        app_bar_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val offset = abs(verticalOffset * 1f)
            // The collapse ratio picks the style: with totalScrollRange 200 and verticalOffset
            // -80, offset is 80 and 80/200 = 0.4, so the dark style applies; at -60 the ratio is
            // 0.3 and the white style is restored.
            if (offset / appBarLayout.totalScrollRange >= 0.4f) {
                title_bar
                        .setLeftTextDrawable(R.drawable.back)
                        .setTitleMainText("收益")
                        .setTitleMainTextColor(Color.BLACK)
                        .setRightTextColor(Color.BLACK)
                        .setRightText("收益明细")
                        .setOnRightTextClickListener(View.OnClickListener { OilStorageBarrelActivity.start(mContext) })
                        .setOnLeftTextClickListener {
                            finish()
                        }
            } else {
                title_bar
                        .setLeftTextDrawable(R.mipmap.back_white)
                        .setTitleMainText("收益")
                        .setTitleMainTextColor(Color.WHITE)
                        .setRightTextColor(Color.WHITE)
                        .setRightText("收益明细")
            }
        })


        stv_expect_earnings_value.setLeftTvClickListener(SuperTextView.OnLeftTvClickListener {
            EarningsDescActivity.start(mContext)
        })
    }

    override fun initDatas() {
    }

    /**
     * bindToLifecycle ties the request to this activity's lifecycle, and the loading subscriber
     * only runs _onNext when a TotalEarningsEntity arrives.
     */
    override fun loadData() {
        HttpRequestRepository.getInstance()
                .predictAssetDetail("OIL")
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultLoadingSubscriber<TotalEarningsEntity>() {
                    override fun _onNext(entity: TotalEarningsEntity) {
                        // Expected money and its count come from the nested expected object; the
                        // totals come from the top level of the response.
                        stv_expect_earnings_value.setRightString(NumUtilsKt.finialFourDouble(entity.expected.money))
                        stv_pay_times.setRightString(entity.expected.count.toString())
                        stv_total_pay_times.setRightString(entity.allCount.toString())
                        stv_total_earnings_value.setRightString(NumUtilsKt.finialFourDouble(entity.allEarnings))
                        val mColors = intArrayOf(
                                0xffef4742.toInt(),
                                0xffff8721.toInt(),
                                0xffffc61b.toInt(),
                                0xff3adf69.toInt(),
                                0xff97dcff.toInt(),
                                0xff2d86ee.toInt(),
                                0xfff584f4.toInt()
                        )
                        val mColorsGray = intArrayOf(
                                0xfff0f0f0.toInt()
                        )
                        // Append order matters: slice i is drawn with mColors[i] and matches label
                        // tv_one through tv_seven, so a new source must be added in all three
                        // places at the same index.
                        mDatas.add(PieData(entity.memberEarnings.toFloat()))
                        mDatas.add(PieData(entity.shopEarnings.toFloat()))
                        mDatas.add(PieData(entity.jmallEarnings.toFloat()))
                        mDatas.add(PieData(entity.groupEarnings.toFloat()))
                        mDatas.add(PieData(entity.rechargeEarnings.toFloat()))
                        mDatas.add(PieData(entity.takeEarnings.toFloat()))
                        mDatas.add(PieData(entity.playEarnings.toFloat()))

                        tv_one.text = NumUtilsKt.finialFourDouble(entity.memberEarnings)
                        tv_two.text = NumUtilsKt.finialFourDouble(entity.shopEarnings)
                        tv_three.text = NumUtilsKt.finialFourDouble(entity.jmallEarnings)
                        tv_four.text = NumUtilsKt.finialFourDouble(entity.groupEarnings)
                        tv_five.text = NumUtilsKt.finialFourDouble(entity.rechargeEarnings)
                        tv_six.text = NumUtilsKt.finialFourDouble(entity.takeEarnings)
                        tv_seven.text = NumUtilsKt.finialFourDouble(entity.playEarnings)
                        pie_view.setmStartAngle(270f)
                        // An exact zero total would give the chart nothing to split, so the list
                        // is replaced by one slice of weight 1 drawn in the single gray color,
                        // which shows a neutral full ring.
                        if (entity.memberEarnings + entity.shopEarnings
                                + entity.jmallEarnings + entity.groupEarnings
                                + entity.rechargeEarnings + entity.takeEarnings
                                + entity.playEarnings == 0.0) {
                            mDatas.clear()
                            mDatas.add(PieData(1f))
                            pie_view.setData(mDatas, 1, mColorsGray)
                        } else
                            pie_view.setData(mDatas, 1, mColors)
                    }

                })
    }

    /**
     * Pie slices shared between the response callback and pie_view; it is created when the
     * activity is constructed, so it exists before loadData runs even though it is declared below
     * it.
     */
    private val mDatas = mutableListOf<PieData>()


    override fun onResume() {
        super.onResume()
        // Running here rather than in loadData means the balance is fetched again after returning
        // from screens such as the withdrawal page.
        loadAssetData()
    }

    private fun loadAssetData() {
        HttpRequestRepository.getInstance().memberAsset().safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
            override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                // This uses the same formatter as the earnings figures, so the balance and the
                // earnings values have the same number format.
                bucket = NumUtilsKt.finialFourDouble(entity.oil)
                tv_oil_value.text = bucket
            }
        })
    }

}
