/*
 * Shows two material-library pages in a ViewPager, switched by two text tabs placed in the
 * layout's own title bar while the base title bar is hidden. The tabs are inflated inside a
 * TitleBarView center action, which is where tv_one and tv_two get assigned; the click listeners
 * that follow read them, so they must already be set by then. Tab clicks and page swipes both end
 * in switch_, which keeps exactly one tab selected. The fragments and the adapter are attached
 * later, in initDatas.
 */
package com.data.yjh.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.data.yjh.R
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.ui.mine.fragment.LocalMaterialLibraryFragment
import com.data.yjh.ui.mine.fragment.MaterialLibraryFragment
import com.zaltatia.libs.baselib.framework.base.baseadapter.MyPagerAdapter
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import kotlin.jvm.JvmStatic

class PromotionalMaterialActivity : NewBaseActivity() {

    val mFragments = mutableListOf<Fragment>()

    var myPagerAdapter: MyPagerAdapter? = null

    lateinit var tv_one: TextView
    lateinit var tv_two: TextView

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, PromotionalMaterialActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_promotional_material
    }

    override fun initView() {
        titleBar!!.visibility = View.GONE
        findViewById<TitleBarView>(R.id.title_bar).setOnLeftTextClickListener {
            finish()
        }
        findViewById<TitleBarView>(R.id.title_bar)
            .addCenterAction(object : TitleBarView.Action<Any> {
                override fun getData(): Any =
                    View.inflate(mContext, R.layout.layout_promotional_material_title, null).also {
                        tv_one = it.findViewById<View>(R.id.tv_one) as TextView
                        tv_two = it.findViewById<View>(R.id.tv_two) as TextView
                    }

                override fun getOnClickListener() = View.OnClickListener {

                }
            })

        // switch_ is called directly as well as from onPageSelected. This updates the highlight
        // even when the pager reports no page change, such as a click on the page already shown.
        tv_one.setOnClickListener {
            findViewById<ViewPager>(R.id.view_pager).setCurrentItem(0)
            switch_(0)
        }
        tv_two.setOnClickListener {
            findViewById<ViewPager>(R.id.view_pager).setCurrentItem(1)
            switch_(1)
        }
        findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                switch_(position)
            }

        })
    }

    /**
     * Any position other than 0 selects tv_two, so with two pages, position 1 and an out-of-range
     * value look the same.
     */
    private fun switch_(pos: Int) {

        if (pos == 0) {
            tv_one.isSelected = true
            tv_two.isSelected = false
        } else {
            tv_one.isSelected = false
            tv_two.isSelected = true
        }

    }

    override fun initDatas() {
        mFragments.add(MaterialLibraryFragment.newInstance(1))
        mFragments.add(LocalMaterialLibraryFragment.newInstance(2))
        // The empty title list leaves the pager without page titles, and the tabs in the title bar
        // label the pages instead.
        myPagerAdapter = MyPagerAdapter(supportFragmentManager, mFragments, listOf())
        findViewById<ViewPager>(R.id.view_pager).adapter = myPagerAdapter
    }

    override fun loadData() {

    }

}
