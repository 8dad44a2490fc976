/*
 * Shows two MyInviteFragment pages, made with arguments 1 and 2, in a pager tied to a tab strip
 * whose titles carry counts. start packs the first tab and both counts as extras, and initDatas
 * reads them back by the same keys. It then builds the titles, wires the adapter and tab strip,
 * and selects the page asked for.
 */
package com.data.yjh.ui.mine.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.data.yjh.R
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.ui.mine.fragment.MyInviteFragment
import com.zaltatia.libs.baselib.framework.base.baseadapter.MyPagerAdapter
import kotlinx.android.synthetic.main.activity_my_invite.*

/**
 *
 *我的邀请
 */
class MyInviteActivity : NewBaseActivity() {
    val mFragments: MutableList<Fragment> = ArrayList()
    lateinit var myPagerAdapter: MyPagerAdapter
    val listTitle: MutableList<String> = ArrayList<String>()

    var pos = 0
    var invitePersonCount = 0 //邀请人数

    var dribPersonCount = 0 //油友人数


    override fun getLayoutId(): Int {
        return R.layout.activity_my_invite
    }

    override fun initView() {
    }

    override fun loadData() {
    }

    override fun initDatas() {
        // Fragment order must match listTitle order, because the adapter pairs them by index.
        mFragments.add(MyInviteFragment.newInstance(1))
        mFragments.add(MyInviteFragment.newInstance(2))
        invitePersonCount = intent.getIntExtra("invitePersonCount", 0)
        dribPersonCount = intent.getIntExtra("dribPersonCount", 0)

        // A count of 3 gives the title "我的邀请(3)"; a missing extra shows 0.
        listTitle.add("我的邀请(" + invitePersonCount + ")")
        listTitle.add("我的油友(" + dribPersonCount + ")")
        myPagerAdapter = MyPagerAdapter(supportFragmentManager, mFragments, listTitle)
        view_pager.setAdapter(myPagerAdapter)
        stllayyout_type.setViewPager(view_pager)
        // Defaults to 0, and only 0 or 1 match the two pages built above.
        pos = getIntent().getIntExtra("pos", 0)

        stllayyout_type.setCurrentTab(pos)

        // Passing false jumps straight to the page with no scroll animation.
        view_pager.setCurrentItem(pos, false)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, pos: Int, invitePersonCount: Int, dribPersonCount: Int) {
            val starter = Intent(context, MyInviteActivity::class.java)
                .putExtra("pos", pos)
                .putExtra("invitePersonCount", invitePersonCount)
                .putExtra("dribPersonCount", dribPersonCount)
            context.startActivity(starter)
        }
    }
}
