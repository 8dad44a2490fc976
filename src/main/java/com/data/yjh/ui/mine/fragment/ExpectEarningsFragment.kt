/*
 * Hosts a tabbed pager of four predicted-earnings lists under a header showing the user's
 * estimated revenue total. initView pairs each child fragment with the tab title at the same index
 * and binds the tab strip to the pager. initData puts a 0 placeholder in the header. Each onResume
 * fetches user info again and rewrites the header from the returned estimateRevenue.
 */
package com.data.yjh.ui.mine.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.SpanUtils
import com.data.yjh.R
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseFragment
import com.zaltatia.libs.baselib.framework.base.baseadapter.MyPagerAdapter
import com.zaltatia.libs.baselib.util.NumberUtils
import com.flyco.tablayout.SlidingTabLayout

import java.util.ArrayList

class ExpectEarningsFragment : NewBaseFragment() {


    var mEntity:LoginInfoEntity.UserInfoBean? = null
    val listTitle: MutableList<String> = ArrayList()
    /**
     * Indexes must line up with listTitle, so any new tab needs an entry at the same position in
     * both lists.
     */
    val mFragments: MutableList<Fragment> = ArrayList()
    var myPagerAdapter: MyPagerAdapter? = null

    companion object {
        /**
         * Returns a fragment with an empty arguments Bundle; the header total comes from the
         * user-info request in onResume.
         */
        fun newInstance(estimateRevenue: Double): ExpectEarningsFragment {
            val args = Bundle()
            val fragment = ExpectEarningsFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_expect_earnings
    }

    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        // Every tab asks for OIL assets with EXPECT share status and status 2, so the tabs differ
        // only by the type filter, which is empty for the first tab.
        mFragments.add(ExpectEarningsChildFragment.newInstance("OIL", "EXPECT", "", 2))
        mFragments.add(ExpectEarningsChildFragment.newInstance("OIL", "EXPECT", "JMALL", 2))
        mFragments.add(ExpectEarningsChildFragment.newInstance("OIL", "EXPECT", "RECHARGE", 2))
        mFragments.add(ExpectEarningsChildFragment.newInstance("OIL", "EXPECT", "PLAY", 2))
        listTitle.add("全部")
        listTitle.add("嘉汇商城")
        listTitle.add("充值类")
        listTitle.add("吃喝玩乐")

        myPagerAdapter = MyPagerAdapter(childFragmentManager, mFragments, listTitle)
        // The adapter is set on the pager before setViewPager, because the tab strip builds its
        // tabs from the adapter's titles.
        getView()!!.findViewById<ViewPager>(R.id.view_pager).setAdapter(myPagerAdapter)
        getView()!!.findViewById<SlidingTabLayout>(R.id.stllayyout_type)
                .setViewPager(getView()!!.findViewById<ViewPager>(R.id.view_pager))
    }

    override fun initData() {
        // SpanUtils applies setFontSize to the most recently appended span, so only the label
        // shrinks to 14sp while the number keeps the view's own size.
        getView()!!.findViewById<TextView>(R.id.tv_total).setText(SpanUtils().append(0.toString() + "")
                .append("\n余额收益总额").setFontSize(14, true).create())
    }

    override fun getData() {
    }

    override fun onResume() {
        // Requesting here rather than in getData refreshes the total every time the screen returns
        // to view, with the subscription bound to the lifecycle.
        super.onResume()
        HttpRequestRepository.getInstance().userInfo
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                    public override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                        mEntity = entity
                        settext(entity)
                    }
                })
    }

    private fun settext(entity: LoginInfoEntity.UserInfoBean) {
        // Builds the same two-line span as initData, with the number being estimateRevenue passed
        // through NumberUtils.killling.
        getView()!!.findViewById<TextView>(R.id.tv_total).setText(
                SpanUtils().append(NumberUtils.killling(entity.estimateRevenue).toString() + "")
                        .append("\n余额收益总额").setFontSize(14, true).create()
        )
    }


}
