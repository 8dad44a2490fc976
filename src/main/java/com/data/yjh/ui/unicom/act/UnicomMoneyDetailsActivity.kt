/*
 * Shows a two-tab pager of UnicomMoneyDetailsFragment pages, built with arguments 0 and 1, and
 * opens on the tab named by the "position" intent extra. The base title bar is hidden. The
 * layout's own title bar is set up instead, with white text, and its left button closes the
 * activity.
 */
package com.data.yjh.ui.unicom.act

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.data.yjh.R
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.ui.unicom.fragment.UnicomMoneyDetailsFragment
import com.zaltatia.libs.baselib.framework.base.baseadapter.MyPagerAdapter
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.flyco.tablayout.SlidingTabLayout

@Deprecated("")
class UnicomMoneyDetailsActivity : NewBaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // No "position" extra is added here, so a screen opened this way starts on the first
            // tab.
            val starter = Intent(context, UnicomMoneyDetailsActivity::class.java)
            context.startActivity(starter)
        }
    }

    var myPagerAdapter: MyPagerAdapter? = null
    var position: Int = 0
    /**
     * This list runs parallel to mFragments: the title at index i labels the fragment at index i,
     * so both lists must be filled in the same order.
     */
    val listTitle = mutableListOf<String>()
    val mFragments = mutableListOf<Fragment>()
    override fun loadData() {

    }

    override fun setTitleBarTitle(titleBar: TitleBarView) {
        // The base class's title bar is hidden because initView configures the title_bar view from
        // this screen's layout instead.
        titleBar.visibility = View.GONE
    }

    override fun initDatas() {
        // Page 0 is built with argument 0 and page 1 with argument 1, matching the two titles
        // added next.
        mFragments.add(UnicomMoneyDetailsFragment.newInstance(0))
        mFragments.add(UnicomMoneyDetailsFragment.newInstance(1))
        listTitle.add("支出")
        listTitle.add("收入")
        myPagerAdapter = MyPagerAdapter(supportFragmentManager, mFragments, listTitle)
        findViewById<ViewPager>(R.id.view_pager).adapter = myPagerAdapter
        // The tab layout is attached only after the adapter is set, so it can take the page titles
        // from the adapter.
        findViewById<SlidingTabLayout>(R.id.stllayyout_type).setViewPager(findViewById<ViewPager>(R.id.view_pager));
        // The extra defaults to 0, the first tab. A value of 1 selects both the second tab and the
        // second page.
        position = intent.getIntExtra("position", 0)
        findViewById<SlidingTabLayout>(R.id.stllayyout_type).currentTab = position
        // Passing false jumps to the page without the scroll animation.
        findViewById<ViewPager>(R.id.view_pager).setCurrentItem(position, false)
    }

    override fun initView() {
        findViewById<TitleBarView>(R.id.title_bar).setTitleMainText("权益金明细")
                .setTitleMainTextColor(Color.WHITE)
                .setLeftTextDrawable(R.mipmap.back_white)
                .setRightTextColor(Color.WHITE)
                .setOnLeftTextClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        finish()
                    }
                })
                .setOnRightTextClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {

                    }
                })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_unicom_money_details
    }
}
