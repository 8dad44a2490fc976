/*
 * Shows three VideoSchoolFragment pages, built with arguments 1, 2 and 3, in a NoScrollViewPager
 * tied to a SlidingTabLayout, and opens on the page index passed in the "pos" extra. The fragment
 * list and the title list feed one MyPagerAdapter, so they must keep the same length and order.
 */
package com.data.yjh.ui.mine.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.data.yjh.R
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.ui.mine.fragment.VideoSchoolFragment
import com.data.yjh.view.NoScrollViewPager
import com.zaltatia.libs.baselib.framework.base.baseadapter.MyPagerAdapter
import com.flyco.tablayout.SlidingTabLayout

/**
 * @describe:视频学堂
 */

class VideoSchoolActivity : NewBaseActivity() {
    val mFragments: MutableList<Fragment> = mutableListOf()
    val listTitle: MutableList<String> = mutableListOf()
    lateinit var myPagerAdapter: MyPagerAdapter
    var pos: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_my_invite
    }

    override fun initView() {
    }

    override fun initDatas() {
        mFragments.add(VideoSchoolFragment.newInstance(1))
        mFragments.add(VideoSchoolFragment.newInstance(2))
        mFragments.add(VideoSchoolFragment.newInstance(3))
        listTitle.add("入门")
        listTitle.add("进阶")
        listTitle.add("高阶")
        // Both lists are filled before the adapter is built, and index i of mFragments pairs with
        // index i of listTitle.
        myPagerAdapter = MyPagerAdapter(supportFragmentManager, mFragments, listTitle)
        findViewById<NoScrollViewPager>(R.id.view_pager).adapter = myPagerAdapter
        findViewById<SlidingTabLayout>(R.id.stllayyout_type).setViewPager(findViewById<NoScrollViewPager>(R.id.view_pager))
        // A missing extra gives 0, the first tab, and a caller passing 2 lands on the third page.
        pos = intent.getIntExtra("pos", 0)
        findViewById<SlidingTabLayout>(R.id.stllayyout_type).setCurrentTab(pos)
        // Passing false switches the page without a scroll animation, and the tab strip is set
        // just above so both agree.
        findViewById<NoScrollViewPager>(R.id.view_pager).setCurrentItem(pos, false)
    }

    override fun loadData() {
    }

    companion object {
        @JvmStatic
        fun start(context: Context, pos: Int) {
            val starter = Intent(context, VideoSchoolActivity::class.java)
                .putExtra("pos", pos)
            context.startActivity(starter)
        }
    }

}
