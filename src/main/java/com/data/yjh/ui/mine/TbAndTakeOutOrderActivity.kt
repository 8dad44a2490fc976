/*
 * Order list screen for one order type, passed in through the intent's "type" extra, shown as four
 * tabbed pages. initView builds the fragment list and the title list in the same order, so entry i
 * of each belongs together. It then hands both lists to the pager adapter and links the tab strip
 * to the pager. The type also picks the screen title.
 */
package com.data.yjh.ui.mine

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.data.yjh.R
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.ui.mine.fragment.TbAndTakeOutFragment
import com.zaltatia.libs.baselib.framework.base.baseadapter.MyPagerAdapter
import kotlinx.android.synthetic.main.activity_tb_and_take_out_order.*

class TbAndTakeOutOrderActivity : NewBaseActivity() {
    var myPagerAdapter: MyPagerAdapter? = null
    val listTitle: MutableList<String> = ArrayList()
    val mFragments: MutableList<Fragment> = ArrayList()

    override fun getLayoutId(): Int{
        return R.layout.activity_tb_and_take_out_order
    }

    override fun initView() {
        // getStringExtra gives null when the extra is absent, and toString turns that into the
        // text "null", which falls to the else branch.
        var type:String = intent.getStringExtra("type").toString()
        // Only an exact match with this literal picks the first title; every other type gets the
        // second title.
        if("淘宝" == type){
            titleBar!!.setTitleMainText("淘宝订单")
        }else {
            titleBar!!.setTitleMainText("外卖订单")
        }
        // Each page gets a status filter plus the type; the empty status goes with the first tab,
        // 全部 (all).
        mFragments.add(TbAndTakeOutFragment.newInstance("",type))
        mFragments.add(TbAndTakeOutFragment.newInstance("PAYMENT",type))
        mFragments.add(TbAndTakeOutFragment.newInstance("SETTLEMENT",type))
        mFragments.add(TbAndTakeOutFragment.newInstance("FAILURE",type))

        listTitle.add("全部")
        listTitle.add("已付款")
        listTitle.add("已结算")
        listTitle.add("已失效")
        myPagerAdapter = MyPagerAdapter(supportFragmentManager, mFragments, listTitle)
        view_pager.setAdapter(myPagerAdapter)
        stllayyout_type.setViewPager(view_pager)

    }

    override fun initDatas() {

    }

    override fun loadData() {
    }

    companion object {
        @JvmStatic
        fun start(context: Context,type: String) {
            val starter = Intent(context, TbAndTakeOutOrderActivity::class.java)
            // This key must match the one read in initView.
            starter.putExtra("type", type)
            context.startActivity(starter)
        }
    }

}
