/*
 * Shows an earnings breakdown screen: a pie chart and five amount labels filled from one request,
 * above a tabbed pager of four ExpectEarningsChildFragment lists. The "type" argument from
 * newInstance picks the request key ("DRIB" for 1, "OIL" otherwise). When type is not 1, it also
 * swaps in a balance-total caption and title. initView builds the tabs and wires pull-to-refresh
 * to the visible child, initData reads the argument, and getData fetches and draws. type must be
 * read before getData runs, or the default 1 selects the DRIB key.
 */
package com.data.yjh.ui.mine.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.SpanUtils
import com.data.yjh.R
import com.data.yjh.entity.PieData
import com.data.yjh.entity.TotalEarningsEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseFragment
import com.data.yjh.tools.doubleToFourStr
import com.zaltatia.libs.baselib.framework.base.baseadapter.MyPagerAdapter
import com.zaltatia.libs.baselib.util.NumberUtils
import kotlinx.android.synthetic.main.fragment_total_earnings.*

/**
 * Description 账户收益-预估收益
 **/
class TotalEarningsFragment : NewBaseFragment(){

    // Stays 1 until initData reads the argument; 1 selects the DRIB request and keeps the layout's
    // own total caption.
    var type:Int = 1

    // Slices are added in a fixed order (member, shop, group, refuel, bill), and the colour array
    // in getData is matched to that order.
    private val mDatas = ArrayList<PieData>()  //表格画图数据

    //自定义Tab
    var myPagerAdapter: MyPagerAdapter? = null
    val listTitle: MutableList<String> = ArrayList()
    // listTitle and mFragments are index-aligned: tab i shows listTitle[i] over mFragments[i].
    val mFragments: MutableList<Fragment> = ArrayList()


    override fun getLayoutId(): Int = R.layout.fragment_total_earnings

    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        // Refresh reloads only the child on the current page, resetting its page to 1.
        // finishRefresh is called at once, without waiting for that load to end.
        srl_refresh.setOnRefreshListener {
            (mFragments[vp_content.currentItem] as ExpectEarningsChildFragment).apply {
                page = 1
                this.loadData()
            }

            srl_refresh.finishRefresh()
        }

        srl_refresh.setEnableLoadMore(false)
        // All four tabs share the first two arguments and the 3; only the third argument differs:
        // empty, then JMALL, RECHARGE and PLAY.
        mFragments.add(ExpectEarningsChildFragment.newInstance("ALL","ARRIVE", "",3))  //全部
        mFragments.add(ExpectEarningsChildFragment.newInstance("ALL","ARRIVE", "JMALL",3))  //嘉汇商城
        mFragments.add(ExpectEarningsChildFragment.newInstance("ALL","ARRIVE", "RECHARGE",3))  //充值类
        mFragments.add(ExpectEarningsChildFragment.newInstance("ALL","ARRIVE", "PLAY",3))  //吃喝玩乐

        listTitle.add("全部")
        listTitle.add("嘉汇商城")
        listTitle.add("充值类")
        listTitle.add("吃喝玩乐")

        myPagerAdapter = MyPagerAdapter(childFragmentManager, mFragments, listTitle)
        vp_content.adapter = myPagerAdapter
        stllayyout_type.setViewPager(vp_content)

    }

    override fun initData() {
        // requireArguments throws if the fragment was given no arguments, so it should be created
        // through newInstance.
        type = requireArguments().getInt("type")

        // Puts a "0" placeholder total on screen until the response arrives; for type 1 the
        // layout's text is left as is.
        if(type != 1){
            tv_total.text = SpanUtils()
                .append("0").append("\n余额收益总额")
                .setFontSize(14,true).create()
            tv_title_one.text = "累计收益分布"
        }


    }

    override fun getData() {
        HttpRequestRepository.getInstance()
            .predictAssetDetail(if(type ==  1)"DRIB" else "OIL")
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultLoadingSubscriber<TotalEarningsEntity>() {
                override fun _onNext(bean: TotalEarningsEntity) {
                    // Each of the five colours belongs to the slice at the same index in mDatas.
                    // The gray array has a single colour for the empty chart.
                    val mColors = intArrayOf(-0x39e6, -0x214901, -0x9f3f01, -0x75df, -0xd11367)
                    val mColorsGray = intArrayOf(-0xf0f10)

                    mDatas.add(PieData(bean.memberEarnings.toFloat())) //会员收益
                    mDatas.add(PieData(bean.shopEarnings.toFloat()))  //嘉汇商城
                    mDatas.add(PieData(bean.groupEarnings.toFloat()))
                    mDatas.add(PieData(bean.refuelEarnings.toFloat()))  //加油订单
                    mDatas.add(PieData(bean.billEarnings.toFloat()))  //账单支付

                    if(type != 1){
                        tv_total.text = SpanUtils()
                            .append(NumberUtils.killling(bean.allEarnings)).append("\n余额收益总额")
                            .setFontSize(14,true).create()
                        tv_title_one.text = "累计收益分布"
                    }

                    tv_one.text = doubleToFourStr(bean.memberEarnings)
                    tv_two.text = doubleToFourStr(bean.shopEarnings)
                    tv_three.text = doubleToFourStr(bean.groupEarnings)
                    tv_four.text = doubleToFourStr(bean.refuelEarnings)
                    tv_five.text = doubleToFourStr(bean.billEarnings)


                    pie_view.setmStartAngle(360f)
                    // If all five amounts sum to exactly 0.0, the chart instead gets one gray
                    // slice of weight 1f. This way it still draws a full circle rather than five
                    // zero-size slices.
                    if(bean.memberEarnings + bean.refuelEarnings + bean.shopEarnings + bean.groupEarnings + bean.billEarnings == 0.00){

                        mDatas.clear()  //数据有变动重新赋值mDatas
                        mDatas.add(PieData(1f))
                        pie_view.setData(mDatas,1,mColorsGray)

                    }else{
                        pie_view.setData(mDatas,1,mColors)
                    }

                }

            })
    }




    companion object {
        /**
         * Stores type under "type", the key that initData reads back.
         */
        fun newInstance(type: Int): TotalEarningsFragment {
            val mTorderFragment = TotalEarningsFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            mTorderFragment.arguments = bundle
            return mTorderFragment
        }
    }
}
