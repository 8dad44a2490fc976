/*
 * Shows gift card transfer history as two GiftExchangeRecordFragment pages in a ViewPager, built
 * on the activity_my_invite layout, with the stllayyout_type tab strip following the pager.
 */
package com.data.yjh.ui.mine.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.data.yjh.R
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.ui.mine.fragment.GiftExchangeRecordFragment
import com.zaltatia.libs.baselib.framework.base.baseadapter.MyPagerAdapter
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.activity_my_invite.*

class GiftExchangeRecordActivity : NewBaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, GiftExchangeRecordActivity::class.java)
            context.startActivity(starter)
        }
    }
    val mFragments: MutableList<Fragment> = ArrayList()
    val listTitle: MutableList<String> = ArrayList()
    lateinit var myPagerAdapter: MyPagerAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_my_invite
    }

    override fun initView() {
        // The fragments get 1 and 2, not 0 and 1; their order must match the two titles added
        // next, since the adapter pairs fragments and titles by index.
        mFragments.add(GiftExchangeRecordFragment.newInstance(1))
        mFragments.add(GiftExchangeRecordFragment.newInstance(2))
        listTitle.add("转赠记录")
        listTitle.add("接收记录")
        myPagerAdapter = MyPagerAdapter(supportFragmentManager, mFragments, listTitle)
        view_pager.adapter = myPagerAdapter
        // Bound after the adapter is assigned, so the strip follows a pager that already has its
        // pages and titles.
        stllayyout_type.setViewPager(view_pager)
    }



    override fun loadData() {
    }


    override fun initDatas() {

    }

}
