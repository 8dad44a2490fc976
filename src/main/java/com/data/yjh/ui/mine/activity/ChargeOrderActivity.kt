/*
 * Lists charge orders as four ChargeDetailsFragment pages in a ViewPager with a tab strip, reusing
 * the activity_my_invite layout. start passes an order type code as "pos", and initDatas turns
 * that code into the page showing it, because pages are built in type order 1, 3, 2, 4 rather than
 * by code.
 */
package com.data.yjh.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.data.yjh.R
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.ui.home.ChargeDetailsFragment
import com.zaltatia.libs.baselib.framework.base.baseadapter.MyPagerAdapter
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import kotlinx.android.synthetic.main.activity_my_invite.*

class ChargeOrderActivity : NewBaseActivity() {

    // Built in initDatas once both lists are filled.
    lateinit var myPagerAdapter: MyPagerAdapter
    // mFragments and listTitle are parallel: the title at each index labels the fragment at the
    // same index.
    val mFragments = mutableListOf<Fragment>()
    val listTitle = mutableListOf<String>()
    var pos = 0

    override fun initView() {
        // The cast holds only while the pager's parent in that layout is a LinearLayout; any other
        // parent throws ClassCastException here.
        val layoutParams = view_pager.layoutParams as LinearLayout.LayoutParams
        layoutParams.setMargins(0, TitleBarView.dip2px(10f), 0, 0);
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_invite
    }

    override fun loadData() {

    }

    override fun initDatas() {
        mFragments.add(ChargeDetailsFragment.newInstance(1))
        mFragments.add(ChargeDetailsFragment.newInstance(3))
        mFragments.add(ChargeDetailsFragment.newInstance(2))
        mFragments.add(ChargeDetailsFragment.newInstance(4))
        listTitle.add("话费慢充")
        listTitle.add("话费快充")
        listTitle.add("影音会员")
        listTitle.add("电费慢充")
        myPagerAdapter = MyPagerAdapter(supportFragmentManager, mFragments, listTitle)
        view_pager.adapter = myPagerAdapter
        stllayyout_type.setViewPager(view_pager)
        // A transparent color hides the tab indicator, leaving only the tab text.
        stllayyout_type.setIndicatorColor(Color.TRANSPARENT)
        pos = intent.getIntExtra("pos", 0)
        stllayyout_type.currentTab = pos
        // Map the requested order type to its page index
        if (pos == 3) {
            view_pager.setCurrentItem(1, false)
        } else if (pos == 2) {
            view_pager.setCurrentItem(2, false)
        } else if (pos == 4) {
            view_pager.setCurrentItem(3, false)
        } else {
            // For example pos 3 lands on page 1; unknown codes, including the default 0 when no
            // extra was passed, open the first page.
            view_pager.setCurrentItem(0, false)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, pos: Int) {
            val starter = Intent(context, ChargeOrderActivity::class.java).putExtra("pos", pos)
            context.startActivity(starter)
        }
    }
}
