/*
 * Builds an earnings screen in three parts. It has a title bar and tap targets that open related
 * activities. Its collapsing header switches the title bar between white and black text as it
 * scrolls. It also fills a summary block and a seven-slice pie from the "OIL" asset detail.
 * getData runs loadData, which sets the summary rows, the seven value labels and the pie from one
 * response through the shared mDatas list. onResume runs loadAssetData separately on every resume
 * to refresh the oil balance shown in tv_oil_value.
 */
package com.data.yjh.ui.mine.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.allen.library.SuperTextView
import com.data.yjh.R
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.PieData
import com.data.yjh.entity.TotalEarningsEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseFragment
import com.data.yjh.tools.finialFourDouble
import com.data.yjh.ui.mine.BalanceOfWithdrawalActivity
import com.data.yjh.ui.mine.ReturnsDetailedActivity
import com.data.yjh.ui.mine.activity.EarningsReportActivity
import com.data.yjh.ui.mine.two.EarningsDescActivity
import com.data.yjh.ui.mine.two.OilStorageBarrelActivity
import com.data.yjh.view.PieView
import com.zaltatia.libs.baselib.util.StatusBarUtil
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.google.android.material.appbar.AppBarLayout

class HomeOilStorageBarrelFragment : NewBaseFragment() {

    companion object {
        fun newInstance(): HomeOilStorageBarrelFragment {
            val args = Bundle()
            val fragment = HomeOilStorageBarrelFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_oil_storage_value_details
    }

    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        // This is the starting title bar in white text, the same scheme the scroll listener uses
        // below the 40% mark. The left drawable is cleared and the left click is a no-op.
        view!!.findViewById<TitleBarView>(R.id.title_bar)!!
            .setLeftTextDrawable(0)
            .setTitleMainText("收益")
            .setTitleMainTextColor(Color.WHITE)
            .setRightTextColor(Color.WHITE)
            .setRightText("收益明细")
            .setOnRightTextClickListener {
                OilStorageBarrelActivity.start(getMContext()!!)
            }
            .setOnLeftTextClickListener { }

        view!!.findViewById<TextView>(R.id.tv_oil_value).setOnClickListener {
            BalanceOfWithdrawalActivity.start(getMContext()!!)
        }

        // Both rows open ReturnsDetailedActivity and differ only in the second argument, 1 or 10.
        view!!.findViewById<SuperTextView>(R.id.stv_check_details).setOnClickListener { ReturnsDetailedActivity.start(getMContext()!!, 1) }
        view!!.findViewById<SuperTextView>(R.id.stv_expect_earnings).setOnClickListener { ReturnsDetailedActivity.start(getMContext()!!, 10) }
        view!!.findViewById<ImageView>(R.id.iv_report).setOnClickListener {
            EarningsReportActivity.start(getMContext()!!)
        }

        // Applies the translucent status bar setup to the header image iv_top_coin_bg with an
        // offset of 0.
        StatusBarUtil.setTranslucentForImageView(getMContext(), 0, view!!.findViewById<ImageView>(R.id.iv_top_coin_bg))

        view!!.findViewById<AppBarLayout>(R.id.app_bar_layout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // verticalOffset is 0 when the bar is fully expanded and grows negative as it
                // collapses, so its absolute value is the distance scrolled. For example, a
                // totalScrollRange of 500 with an offset of -200 gives 200/500 = 0.4, which takes
                // the black branch. With a range of 0 the division is 0/0 = NaN, the comparison is
                // false, and the white branch runs.
                val currentPercent = Math.abs(verticalOffset * 1f)
                if (currentPercent / appBarLayout!!.totalScrollRange >= 0.4f) { // past 40% of the scroll range the title bar switches to dark text
                    view!!.findViewById<TitleBarView>(R.id.title_bar)!!
                        .setLeftTextDrawable(0)
                        .setTitleMainText("收益")
                        .setTitleMainTextColor(Color.BLACK)
                        .setRightTextColor(Color.BLACK)
                        .setRightText("收益明细")
                        .setOnRightTextClickListener {
                            OilStorageBarrelActivity.start(getMContext()!!)
                        }
                        .setOnLeftTextClickListener { }
                } else {
                    // This branch only resets the colours and texts. The click listeners set
                    // earlier stay attached.
                    view!!.findViewById<TitleBarView>(R.id.title_bar)!!
                        .setLeftTextDrawable(0)
                        .setTitleMainText("收益")
                        .setTitleMainTextColor(Color.WHITE)
                        .setRightTextColor(Color.WHITE)
                        .setRightText("收益明细")
                }

            }
        })


        // Tapping the left text of the expected earnings row opens the earnings description
        // screen.
        view!!.findViewById<SuperTextView>(R.id.stv_expect_earnings_value).setLeftTvClickListener(object : SuperTextView.OnLeftTvClickListener {
            override fun onClickListener() {
                EarningsDescActivity.start(getMContext()!!)
            }
        })

    }

    override fun initData() {
    }

    override fun getData() {
        loadData()
    }

    /**
     * Loads the predicted asset detail for "OIL". Every view update happens in _onNext, so a
     * failed request leaves the rows and the pie as they were.
     */
    fun loadData() {
        HttpRequestRepository
            .getInstance()
            .predictAssetDetail("OIL")
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultLoadingSubscriber<TotalEarningsEntity>() {
                override fun _onNext(entity: TotalEarningsEntity) {
                    view!!.findViewById<SuperTextView>(R.id.stv_expect_earnings_value).setRightString(entity.expected.money.finialFourDouble())
                    view!!.findViewById<SuperTextView>(R.id.stv_pay_times).setRightString(entity.expected.count.toString())
                    view!!.findViewById<SuperTextView>(R.id.stv_total_pay_times).setRightString(entity.allCount.toString())
                    view!!.findViewById<SuperTextView>(R.id.stv_total_earnings_value).setRightString(entity.allEarnings.finialFourDouble())


                    // mColors has seven entries, one for each slice added below in the same order.
                    // mColorsGray holds the single colour used for the all-zero case.
                    val mColors = intArrayOf(-1095870, -30943, -14821, -12918935, -6824705, -13793554, -686860)
                    val mColorsGray = intArrayOf(-986896)

                    // Slices are appended in a fixed order: member, shop, jmall, group, recharge,
                    // take and play. This order matches tv_one through tv_seven and the order of
                    // mColors.
                    mDatas.add(PieData( entity.memberEarnings.toFloat()))

                    mDatas.add(PieData( entity.shopEarnings.toFloat()))

                    mDatas.add(PieData( entity.jmallEarnings.toFloat()))

                    mDatas.add(PieData( entity.groupEarnings.toFloat()))

                    mDatas.add(PieData( entity.rechargeEarnings.toFloat()))

                    mDatas.add(PieData( entity.takeEarnings.toFloat()))

                    mDatas.add(PieData( entity.playEarnings.toFloat()))

                    view!!.findViewById<TextView>(R.id.tv_one).text = entity.memberEarnings.finialFourDouble()
                    view!!.findViewById<TextView>(R.id.tv_two).text = entity.shopEarnings.finialFourDouble()
                    view!!.findViewById<TextView>(R.id.tv_three).text = entity.jmallEarnings.finialFourDouble()
                    view!!.findViewById<TextView>(R.id.tv_four).text = entity.groupEarnings.finialFourDouble()
                    view!!.findViewById<TextView>(R.id.tv_five).text = entity.rechargeEarnings.finialFourDouble()
                    view!!.findViewById<TextView>(R.id.tv_six).text = entity.takeEarnings.finialFourDouble()
                    view!!.findViewById<TextView>(R.id.tv_seven).text = entity.playEarnings.finialFourDouble()

                    view!!.findViewById<PieView>(R.id.pie_view).setmStartAngle(270f)
                    // If the seven earnings add up to exactly 0.0, the list is replaced by one
                    // slice of value 1 drawn in the gray colour, so the pie has something to draw
                    // instead of seven zero slices. Any nonzero total uses the seven slices and
                    // the seven colours.
                    if (entity.memberEarnings + entity.shopEarnings + entity.jmallEarnings + entity.groupEarnings +
                            entity.rechargeEarnings + entity.takeEarnings + entity.playEarnings == 0.0
                    ) {
                        mDatas.clear()
                        mDatas.add(PieData( 1f))
                        view!!.findViewById<PieView>(R.id.pie_view).setData(mDatas, 1, mColorsGray)
                    } else {
                        view!!.findViewById<PieView>(R.id.pie_view).setData(mDatas, 1, mColors)
                    }


                }
            })
    }


    /**
     * This pie data list is filled inside loadData's callback and handed to PieView.setData.
     */
    private val mDatas: MutableList<PieData> = ArrayList()
    var add: Int = -1

    /**
     * Holds the formatted oil balance from the last memberAsset response. It is an empty string
     * until the first response arrives.
     */
    var bucket: String = ""

    /**
     * The balance is reloaded on every resume, including on return from
     * BalanceOfWithdrawalActivity, which tv_oil_value opens. The earnings detail loads only
     * through getData.
     */
    override fun onResume() {
        super.onResume()
        loadAssetData()
    }

    private fun loadAssetData() {
        // The plain DefaultSubscriber overrides only _onNext, so on an error tv_oil_value keeps
        // its previous text.
        HttpRequestRepository.getInstance().memberAsset().compose(bindToLifecycle()).safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
            override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                bucket = entity.oil.finialFourDouble()
                view!!.findViewById<TextView>(R.id.tv_oil_value).text = bucket
            }
        })
    }
}
