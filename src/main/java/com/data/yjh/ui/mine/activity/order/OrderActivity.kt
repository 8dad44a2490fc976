/*
 * Hosts a tabbed order list made of six OrdersFragment pages, each built with its own status code.
 * The pages sit in a ViewPager whose titles come from the parallel listTitle list, and the tab
 * strip follows the pager. The caller picks the opening tab through the position extra.
 */
package com.data.yjh.ui.mine.activity.order

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.data.yjh.R
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.ui.mine.activity.order.fragment.OrdersFragment
import com.zaltatia.libs.baselib.framework.base.baseadapter.MyPagerAdapter
import kotlinx.android.synthetic.main.activity_order.*

/**
 * describe: 订单管理
 */
class OrderActivity : NewBaseActivity() {

    // Holds the tab titles. The title at index i labels the fragment at index i in mFragments, so
    // both lists must be changed together.
    val listTitle: MutableList<String> = ArrayList()
    val mFragments: MutableList<Fragment> = ArrayList()


    var myPagerAdapter: MyPagerAdapter? = null

    var position = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_order
    }

    override fun initView() {}

    override fun initDatas() {
        mFragments.add(OrdersFragment.newInstance(-1))
        mFragments.add(OrdersFragment.newInstance(0))
        // The codes are not in tab order: the third tab passes 6, placed between 0 and 1.
        mFragments.add(OrdersFragment.newInstance(6))
        mFragments.add(OrdersFragment.newInstance(1))
        mFragments.add(OrdersFragment.newInstance(2))
        mFragments.add(OrdersFragment.newInstance(3))
        listTitle.add("全部")
        listTitle.add("待付款")
        listTitle.add("待成团")
        listTitle.add("待发货")
        listTitle.add("待收货")
        listTitle.add("已完成")
        myPagerAdapter = MyPagerAdapter(supportFragmentManager, mFragments, listTitle)
        view_pager.adapter = myPagerAdapter
        stllayyout_type.setViewPager(view_pager)
        // Defaults to 0, the first tab, when the extra is absent. The pages are indexed 0 to 5.
        position = intent.getIntExtra("position", 0)
        stllayyout_type.currentTab = position
        // false switches pages without a scroll animation. The strip and the pager are both set so
        // they open on the same tab.
        view_pager.setCurrentItem(position, false)
    }

    override fun loadData() {}


    companion object {
        @JvmStatic
        fun start(context: Context, position: Int) {
            context.startActivity(Intent(context, OrderActivity::class.java).putExtra("position", position))
        }
    }
}
