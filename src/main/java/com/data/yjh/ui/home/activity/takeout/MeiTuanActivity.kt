/*
 * Hosts three MeiTuanFragment pages in a ViewPager with a matching tab strip, restyling tabs and
 * background for the shown page. initDatas builds the fragments in title order, attaches the
 * adapter and jumps to the "pos" extra. Two listeners keep tabs and pager in step. A tab tap moves
 * the pager, and a page change selects the tab and applies one of three colour schemes. Page 0's
 * scheme is also set up front in initView.
 */
package com.data.yjh.ui.home.activity.takeout

import android.content.Context
import android.content.Intent
import android.graphics.Color

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.data.yjh.R
import com.data.yjh.newbase.NewBaseActivity
import com.zaltatia.libs.baselib.framework.base.baseadapter.MyPagerAdapter
import com.flyco.tablayout.listener.OnTabSelectListener
import kotlinx.android.synthetic.main.activity_elme.*

import java.util.ArrayList

class MeiTuanActivity : NewBaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, pos: Int) {

            context.startActivity(
                Intent(
                    context,
                    MeiTuanActivity::class.java
                ).putExtra("pos", pos)
            )
        }
    }

    var pos: Int = 0
    /**
     * Titles and mFragments must have the same length and order, because the adapter pairs them by
     * index.
     */
    private val mTitles = arrayOf("外卖", "商超", "酒店")
    private val mFragments = ArrayList<Fragment>()
    /**
     * Stays null until initDatas creates it.
     */
    var myPagerAdapter: MyPagerAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_elme
    }

    override fun initView() {
        // These first styles repeat the position 0 branch below, so the screen looks right before
        // any page change is reported.
        tl_table.setTabData(mTitles)

        tl_table.setTextSelectColor(Color.parseColor("#FF9A00"))
        tl_table.setTextUnselectColor(Color.parseColor("#ffffff"))
        tl_table.setBackgroundResource(R.drawable.shape_meituan_top_wm_switch_bg)
        cl_parent.setBackgroundResource(R.drawable.shape_meituan_wm)


        vp_content.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Setting the tab here keeps the strip in sync when the user swipes instead of
                // tapping a tab.
                tl_table.currentTab = position

                if (position == 0) {
                    tl_table.setTextSelectColor(Color.parseColor("#FF9A00"))
                    tl_table.setTextUnselectColor(Color.parseColor("#ffffff"))
                    tl_table.setBackgroundResource(R.drawable.shape_meituan_top_wm_switch_bg)
                    cl_parent.setBackgroundResource(R.drawable.shape_meituan_wm)
                } else if (position == 1) {
                    tl_table.setTextSelectColor(Color.parseColor("#008CDE"))
                    tl_table.setTextUnselectColor(Color.parseColor("#ffffff"))
                    tl_table.setBackgroundResource(R.drawable.shape_meituan_top_sc_switch_bg)
                    cl_parent.setBackgroundResource(R.drawable.shape_meituan_sc)
                } else {
                    tl_table.setTextSelectColor(Color.parseColor("#DF1200"))
                    tl_table.setTextUnselectColor(Color.parseColor("#ffffff"))
                    tl_table.setBackgroundResource(R.drawable.shape_meituan_top_jd_switch_bg)
                    cl_parent.setBackgroundResource(R.drawable.shape_meituan_jd)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        //切换
        tl_table.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Changing the pager item makes ViewPager report onPageSelected when the item
                // really changes, and that handler applies the styling. Reselecting the current
                // tab does nothing.
                vp_content.currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }
        })


    }

    override fun initDatas() {
        // Each index passed to newInstance matches the fragment's position and its title.
        mFragments.add(MeiTuanFragment.newInstance(0))
        mFragments.add(MeiTuanFragment.newInstance(1))
        mFragments.add(MeiTuanFragment.newInstance(2))
        myPagerAdapter = MyPagerAdapter(supportFragmentManager, mFragments, mTitles.toMutableList())
        vp_content.adapter = myPagerAdapter
        // A missing extra gives 0. ViewPager clamps an out-of-range value to the last page, so pos
        // 5 shows page 2.
        pos = intent.getIntExtra("pos", 0)
        // The false argument jumps without animation. A non-zero pos is reported to page listeners
        // registered by then, which applies that page's colours.
        vp_content.setCurrentItem(pos,false)

    }

    override fun loadData() {
    }

}
