/*
 * Hosts two fragments, NewOIlDrillingFragment then NewOIlDrillingDetailsFragment, in a pager
 * driven by two tab views, and shows a diamond count delivered over the event bus. initView styles
 * the title bar white on a drawable background, and its right button opens the rule screen.
 * initDatas builds the pager and links the tabs both ways: tapping a tab sets the page, and a page
 * change updates each tab's underline and selected state. The count arrives in dimmonds whenever
 * an event tagged OIL_DRILLING_VALUE is received.
 */
package com.data.yjh.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.data.yjh.R
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.ui.mine.fragment.NewOIlDrillingDetailsFragment
import com.data.yjh.ui.mine.fragment.NewOIlDrillingFragment
import com.zaltatia.libs.baselib.framework.base.baseadapter.MyPagerAdapter
import kotlinx.android.synthetic.main.activity_new_oil_drilling_details.*
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

/**
 *油钻
 */

class NewOilDrillingActivity : NewBaseActivity() {
    /**
     * Null until initDatas builds it.
     */
    var myPagerAdapter: MyPagerAdapter? = null
    val listTitle: MutableList<String> = ArrayList<String>()
    val mFragments: MutableList<Fragment> = ArrayList()

    override fun getLayoutId(): Int = R.layout.activity_new_oil_drilling_details

    override fun initView() {
        getTitleBar()!!
            .setDividerVisible(false)
            .setRightTextDrawable(R.mipmap.oil_drilling_yiwen_white)
            .setTitleMainTextColor(Color.WHITE)
            .setLeftTextDrawable(R.mipmap.back_white)
            .setOnRightTextClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    OilDrillingRuleActivity.start(mContext)
                }
            })
            .setBackgroundResource(R.drawable.new_oil_drilling_title_bg)
    }

    override fun loadData() {
    }

    override fun initDatas() {
        mFragments.add(NewOIlDrillingFragment.newInstance())
        mFragments.add(NewOIlDrillingDetailsFragment.newInstance())

        // Titles are paired by index with the fragments above, so both lists must keep the same
        // order.
        listTitle.add("全部")
        listTitle.add("待付款")
        myPagerAdapter = MyPagerAdapter(supportFragmentManager, mFragments, listTitle)
        vp_content.setAdapter(myPagerAdapter)

        // A tap only moves the pager; the page listener below then updates how the tabs look.
        rtv_one.setOnClickListener {
            vp_content.currentItem = 0
        }
        rtv_two.setOnClickListener {
            vp_content.currentItem = 1
        }
        vp_content.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // For page 0, line one shows and tab one is selected, and page 1 is the reverse.
                // isInvisible hides a line but keeps its space, so the tabs do not shift. This
                // runs only on page changes, so the look for the first page comes from the layout.
                rtv_line_one.isInvisible = position != 0
                rtv_line_two.isInvisible = position != 1
                rtv_one.isSelected = position == 0
                rtv_two.isSelected = position == 1
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    /*
    钻数量
     */
    @Subscriber(tag = "OIL_DRILLING_VALUE",mode = ThreadMode.MAIN)
    fun dimmonds(value: String) {
        // ThreadMode.MAIN delivers on the main thread, so the view is set directly; the string is
        // shown as received, with no formatting.
        tv_diamond.text = value
    }

    companion object{
        @JvmStatic
        fun start(context: Context) {
            // No extras are needed, since both pages are built in initDatas.
            val starter = Intent(context, NewOilDrillingActivity::class.java)
            context.startActivity(starter)
        }
    }
}
