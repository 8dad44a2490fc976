/*
 * Hosts two ElmeFragment pages (types 0 and 1) in a ViewPager tied to a two-title tab bar, and
 * opens on the page index passed to start as the "pos" extra. initView gives the tabs their
 * first-page styling and links the tabs and the pager both ways. A page change moves the tab and
 * swaps the colours and backgrounds. A tab tap moves the pager. initDatas builds the fragments and
 * the adapter, then jumps to the requested page.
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

/**
 * 饿么外卖
 */
class ElmeActivity:NewBaseActivity(){
    override fun getLayoutId(): Int {
        return R.layout.activity_elme
    }


    // The count and order of these titles must match mFragments, because the title at index i
    // labels the fragment of type i.
    private val mTitles =
        arrayOf(
            "外卖","商超"
        )
    companion object{
        @JvmStatic
        fun start(context: Context,pos:Int){
            // initDatas reads the "pos" extra as the first page to show, and falls back to 0 when
            // the extra is missing.
            context.startActivity(Intent(context,ElmeActivity::class.java).putExtra("pos",pos))
        }
    }
    private val mFragments = ArrayList<Fragment>()
    var myPagerAdapter:MyPagerAdapter? = null
    override fun initView() {
        tl_table.setTabData(mTitles)

        // This styling is the same as the position-0 branch of onPageSelected, so the first screen
        // looks the same as it does after swiping back to page 0.
        tl_table.setTextSelectColor(Color.parseColor("#0269E0"))
        tl_table.setTextUnselectColor(Color.parseColor("#ffffff"))
        tl_table.setBackgroundResource(R.drawable.shape_elme_top_wm_switch_bg)
        cl_parent.setBackgroundResource(R.drawable.shape_elme_take_out)

        vp_content.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Position 0 gets the first colour scheme and backgrounds, and any other position gets
            // the second.
            override fun onPageSelected(position: Int) {
                tl_table.setCurrentTab(position)
                if (position==0){
                    tl_table.setTextSelectColor(Color.parseColor("#0269E0"))
                    tl_table.setTextUnselectColor(Color.parseColor("#ffffff"))
                    tl_table.setBackgroundResource(R.drawable.shape_elme_top_wm_switch_bg)
                    cl_parent.setBackgroundResource(R.drawable.shape_elme_take_out)
                }else{
                    tl_table.setTextSelectColor(Color.parseColor("#63B306"))
                    tl_table.setTextUnselectColor(Color.parseColor("#ffffff"))
                    tl_table.setBackgroundResource(R.drawable.shape_elme_top_switch_bg)
                    cl_parent.setBackgroundResource(R.drawable.shape_elme_guoshu)
                }

            }
        })
        //设置当前tablayout的显示界面
        tl_table.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
               // Setting currentItem triggers onPageSelected, and that listener restyles the tab
               // bar and the parent view.
               vp_content.currentItem=position
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    override fun initDatas() {
        mFragments.add(
            ElmeFragment.newInstance(0)
        )
        mFragments.add(
            ElmeFragment.newInstance(1)
        )
        // The adapter gets this same fragment list and a mutable copy of the titles.
        myPagerAdapter =  MyPagerAdapter(
            supportFragmentManager,
            mFragments,
            mTitles.toMutableList()
        )
        vp_content.adapter =  myPagerAdapter

        pos=intent.getIntExtra("pos",0)
        // Passing false jumps with no scroll animation. When pos is 0 the page does not change, so
        // the styling from initView stays in place.
        vp_content.setCurrentItem(pos,false)

    }
        // Written in initDatas from the intent extra. Before that it stays 0.
        var pos=0


    override fun loadData() {

    }
}
