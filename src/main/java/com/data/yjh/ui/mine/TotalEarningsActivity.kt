/*
 * Shows a two-tab earnings screen, with a custom tab header in the title bar and a ViewPager
 * holding an expected-earnings page and a total-earnings page. Tab clicks move the pager and
 * restyle the tabs, and pager swipes call the same restyle routine, so the header and the page
 * stay matched both ways. The two tab TextViews are assigned only when the title bar asks the
 * center action for its view, and every later step depends on that. The static start helper opens
 * MineEarningsActivity rather than this screen.
 */
package com.data.yjh.ui.mine

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.data.yjh.R
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.ui.mine.fragment.ExpectEarningsFragment
import com.data.yjh.ui.mine.fragment.TotalEarningsFragment
import com.zaltatia.libs.baselib.framework.base.baseadapter.MyPagerAdapter
import com.zaltatia.libs.baselib.widget.title.TitleBarView

import kotlinx.android.synthetic.main.activity_total_earnings.*

/**
 * 总收益 已废弃
 */
@Deprecated("to  MineEarningsActivity")
class TotalEarningsActivity : NewBaseActivity() {
    // Set only inside the center action's getData; reading them before that throws, since they are
    // lateinit.
    lateinit var tv_one: TextView
    lateinit var tv_two: TextView

    companion object {
        /**
         * 跳转到MineEarningsActivity
         */
        @JvmStatic
        fun start(context: Context) {
            // Targets MineEarningsActivity, not this class, so callers of start never reach this
            // screen through it.
            val starter = Intent(context, MineEarningsActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_total_earnings
    }

    override fun initView() {
        // The base title bar is hidden and the layout's own title_bar is used in its place.
        titleBar!!.visibility = View.GONE
        title_bar.setLeftTextDrawable(R.mipmap.oil_fanhui_white).setOnLeftTextClickListener {
            finish()
        }

        // 自定义选项卡
        title_bar.addCenterAction(object : TitleBarView.Action<Any> {
            override fun getData(): Any {
                val view = View.inflate(getMContext(), R.layout.layout_total_earnings_title, null)
                tv_one = view.findViewById<TextView>(R.id.tv_one)
                tv_two = view.findViewById<TextView>(R.id.tv_two)
                // 默认选择第一条选项卡
                tv_one.paint.setFakeBoldText(true)
                tv_two.paint.setFakeBoldText(false)
                return view

            }

            override fun getOnClickListener(): View.OnClickListener {
                return View.OnClickListener {  }
            }
        })
        // 选项点击
        tv_one.setOnClickListener {
            view_pager.setCurrentItem(0)
            switch_(0)
        }
        tv_two.setOnClickListener {
            view_pager.setCurrentItem(1)
            switch_(1)
        }

        // Swiping changes pages without a tab click, so the styling is re-applied here from the
        // selected position.
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                switch_(position)
            }
        })


    }
    // 切换选项的逻辑处理
    private fun switch_(pos:Int){
        // Any position other than 0 styles the second tab as selected; for example, pos 1 gives
        // tv_two 18dp bold color_333 and tv_one 16dp plain color_4d4d4d.
        if (pos == 0) {
            tv_one.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            tv_one.paint.setFakeBoldText(true)
            tv_one.setTextColor(ContextCompat.getColor(getMContext(), R.color.color_333))
            tv_two.paint.setFakeBoldText(false)
            tv_two.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            tv_two.setTextColor(
                ContextCompat.getColor(
                    getMContext(),
                    R.color.color_4d4d4d
                )
            )
        } else {
            tv_one.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            tv_one.paint.setFakeBoldText(false)
            tv_one.setTextColor(
                ContextCompat.getColor(
                    getMContext(),
                    R.color.color_4d4d4d
                )
            )
            tv_two.paint.setFakeBoldText(true)
            tv_two.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            tv_two.setTextColor(ContextCompat.getColor(getMContext(), R.color.color_333))
        }
    }

    override fun initDatas() {
        mFragments.add(ExpectEarningsFragment.newInstance(1.0))
        mFragments.add(TotalEarningsFragment.newInstance(2))
        // The title list is empty because the tab labels come from the custom header, not from the
        // adapter.
        myPagerAdapter = MyPagerAdapter(supportFragmentManager, mFragments, emptyList())
        view_pager.adapter = myPagerAdapter

    }

    override fun loadData() {
    }

    val mFragments: MutableList<Fragment> = ArrayList()

    var myPagerAdapter: MyPagerAdapter? = null
}
