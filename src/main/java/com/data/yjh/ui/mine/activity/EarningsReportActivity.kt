/*
 * Builds a monthly earnings report from one benefitsByMonth response: a period header, four
 * totals, and a seven-slice pie chart with matching labels. loadData subscribes bound to the
 * activity lifecycle, and every view update happens in the single _onNext callback. The slices in
 * mDatas are added in the same category order as the tv_one to tv_seven labels and the colour
 * array. So slice i, label i and colour i all describe the same earnings source.
 */
package com.data.yjh.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.data.yjh.R
import com.data.yjh.entity.PieData
import com.data.yjh.entity.TotalEarningsEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.doubleToDoubleStr
import com.data.yjh.tools.finialFourDouble
import com.data.yjh.view.PieView
import com.zaltatia.libs.baselib.util.TimeUntil
import com.zaltatia.libs.baselib.widget.title.TitleBarView

class EarningsReportActivity : NewBaseActivity() {


    /**
     * Slice values handed to the PieView. Entries are appended in response order, and that order
     * has to match the colours in mColors.
     */
    private val mDatas: MutableList<PieData> = ArrayList()

    companion object {

        /**
         * 页面跳转
         *
         * @param context
         */
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, EarningsReportActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_earnings_report
    }

    override fun initView() {
        // The base class's title bar is hidden and the layout's own TitleBarView is used instead.
        // Its left text closes the screen.
        titleBar!!.visibility = View.GONE
        findViewById<TitleBarView>(R.id.title_bar).setOnLeftTextClickListener {
            finish()
        }
    }

    override fun initDatas() {

    }

    override fun loadData() {
        HttpRequestRepository.getInstance().benefitsByMonth().compose(bindToLifecycle()).safeSubscribe(object : DefaultLoadingSubscriber<TotalEarningsEntity>() {
            override fun _onNext(entity: TotalEarningsEntity) {

                // Both period bounds go through getTimeMins before their month and day are read.
                // For example, a period from 1 March to 31 March gives the header 3月收益月报 and the
                // range （3.1-3.31）.
                val starttime = TimeUntil.getTimeMins(entity.beginTime)
                val endtime = TimeUntil.getTimeMins(entity.endTime)


                findViewById<TextView>(R.id.tv_report_month).text = "${TimeUntil.getMonthByTimeStamp(starttime)}月收益月报"
                findViewById<TextView>(R.id.tv_report_day).text = "（${TimeUntil.getMonthByTimeStamp(starttime)}.${TimeUntil.getDayByTimeStamp(starttime)}-${TimeUntil.getMonthByTimeStamp(endtime)}.${TimeUntil.getDayByTimeStamp(endtime)}）"
                // Each of the four totals is formatted by doubleToDoubleStr and shown with a
                // leading plus sign.
                findViewById<TextView>(R.id.tv_this_month).text = "+${doubleToDoubleStr(entity.allEarnings)}"
                findViewById<TextView>(R.id.tv_self_value).text = "+${doubleToDoubleStr(entity.personal)}"
                findViewById<TextView>(R.id.tv_team_value).text = "+${doubleToDoubleStr(entity.recommended)}"
                findViewById<TextView>(R.id.tv_total_value).text = "+${doubleToDoubleStr(entity.bonusPools)}"


                // Seven colours, one for each category, in the same order the slices are added
                // below. The gray array has a single entry, used for the placeholder slice.
                val mColors = intArrayOf(0xffef4742.toInt(), 0xffff8721.toInt(), 0xffffc61b.toInt(), 0xff3adf69.toInt(), 0xff97dcff.toInt(), 0xff2d86ee.toInt(), 0xfff584f4.toInt())
                val mColorsGray = intArrayOf(0xfff0f0f0.toInt())
                mDatas.add(PieData(entity.memberEarnings.toFloat()))
                mDatas.add(PieData(entity.shopEarnings.toFloat()))
                mDatas.add(PieData(entity.jmallEarnings.toFloat()))
                mDatas.add(PieData(entity.groupEarnings.toFloat()))
                mDatas.add(PieData(entity.rechargeEarnings.toFloat()))
                mDatas.add(PieData(entity.takeEarnings.toFloat()))
                mDatas.add(PieData(entity.playEarnings.toFloat()))
                findViewById<TextView>(R.id.tv_one).text = finialFourDouble(entity.memberEarnings)
                findViewById<TextView>(R.id.tv_two).text = finialFourDouble(entity.shopEarnings)
                findViewById<TextView>(R.id.tv_three).text = finialFourDouble(entity.jmallEarnings)
                findViewById<TextView>(R.id.tv_four).text = finialFourDouble(entity.groupEarnings)
                findViewById<TextView>(R.id.tv_five).text = finialFourDouble(entity.rechargeEarnings)
                findViewById<TextView>(R.id.tv_six).text = finialFourDouble(entity.takeEarnings)
                findViewById<TextView>(R.id.tv_seven).text = finialFourDouble(entity.playEarnings)
                findViewById<PieView>(R.id.pie_view).setmStartAngle(270f)
                // When the seven amounts sum to exactly 0.0, the seven slices are cleared and
                // replaced with one slice of value 1, drawn with the one-entry gray array. Any
                // other sum keeps the seven real slices and the seven-colour array.
                if (entity.memberEarnings + entity.shopEarnings + entity.jmallEarnings + entity.groupEarnings + entity.rechargeEarnings + entity.takeEarnings + entity.playEarnings == 0.0) {
                    mDatas.clear()
                    mDatas.add(PieData(1f))
                    findViewById<PieView>(R.id.pie_view).setData(mDatas, 1, mColorsGray)

                } else {
                    findViewById<PieView>(R.id.pie_view).setData(mDatas, 1, mColors)

                }
            }
        })
    }
}
