/*
 * Hosts the gift card management screen: a ViewPager with two GiftCardManageFragment pages
 * switched by the rtv_one and rtv_two labels, plus buttons to exchange a card, open a web page and
 * view transfer records. Tapping a label moves the pager, and the pager's selection callback sets
 * the highlighted label, so taps and swipes end in the same state. The labels are rewritten with
 * card counts whenever a MiNiCardManageEntity arrives on the GIFT_CARD_MANAGE_NUM event tag.
 */
package com.data.yjh.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Checkable
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.data.yjh.R
import com.data.yjh.entity.MiNiCardManageEntity
import com.data.yjh.http.RetrofitHelp
import com.data.yjh.js.WebViewActivity
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.getLastClickTime
import com.data.yjh.tools.setLastClickTime
import com.data.yjh.ui.mine.ExchangeGiftCardActivity
import com.data.yjh.ui.mine.fragment.GiftCardManageFragment
import com.zaltatia.libs.baselib.framework.base.baseadapter.MyPagerAdapter
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.activity_gift_card_manage.*
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class GiftCardManageActivity : NewBaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, GiftCardManageActivity::class.java)
            context.startActivity(starter)
        }
    }
    /**
     * Page i is mFragments[i] titled listTitle[i]; initView fills both lists before the adapter is
     * built, and indexes 0 and 1 must line up with rtv_one and rtv_two.
     */
    val mFragments: MutableList<Fragment> = ArrayList()
    val listTitle: MutableList<String> = ArrayList()
    lateinit var myPagerAdapter: MyPagerAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_gift_card_manage
    }

    override fun initView() {
        // The !! throws if no title bar exists yet when initView runs; the right-hand text opens
        // the transfer record screen.
        titleBar!!.setRightText("转赠记录").setRightTextColor(Color.WHITE)
            .onRightTextClickListener = View.OnClickListener { GiftExchangeRecordActivity.start(mContext) }
        mFragments.add(GiftCardManageFragment.newInstance(0))
        mFragments.add(GiftCardManageFragment.newInstance(1))
        listTitle.add("未使用")
        listTitle.add("已使用")
        myPagerAdapter = MyPagerAdapter(supportFragmentManager, mFragments, listTitle)
        vp_content.adapter = myPagerAdapter
        vp_content.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Runs after swipes and after the labels' setCurrentItem calls, so with two pages
            // exactly one label ends up selected.
            override fun onPageSelected(position: Int) {
                rtv_one.isSelected = position ==0
                rtv_two.isSelected = position ==1
            }
        })

        rtv_one.setOnClickListener {
            vp_content.setCurrentItem(0, false)
        }
        rtv_two.setOnClickListener {

            vp_content.setCurrentItem(1, false)
        }

        rtv_exchange_gift_card.setOnClickListener {
            ExchangeGiftCardActivity.start(mContext)
        }
        // Ignore repeated clicks within one second
        ab_scan.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ab_scan.getLastClickTime() > 1000L || ab_scan is Checkable) {
                // The time is stored only when a click is accepted, so the window counts from the
                // last accepted click: clicks at 0, 600 and 1200 ms open the page at 0 and 1200
                // and drop the one at 600; a Checkable ab_scan passes every click.
                ab_scan.setLastClickTime(currentTimeMillis)
                WebViewActivity.start(
                    mContext,
                    10,
                    RetrofitHelp.URL_BASE + "link/flowChart/"
                )
            }
        }
    }


    override fun loadData() {
    }


    @Subscriber(tag = "GIFT_CARD_MANAGE_NUM", mode = ThreadMode.MAIN)
    fun num(miNiCardManageEntity: MiNiCardManageEntity) {
        rtv_one.setText("未使用("+miNiCardManageEntity.noCardSize+")")
        rtv_two.setText("已使用("+miNiCardManageEntity.yesCardSize+")")
    }

    override fun setTitleBarTitle(titleBar: TitleBarView) {
        // super runs first, so these calls apply the text color, back icon, divider and background
        // after the base setup.
        super.setTitleBarTitle(titleBar)
        titleBar.setTitleMainTextColor(Color.WHITE)
            .setLeftTextDrawable(R.mipmap.back_white).setDividerVisible(false)
            .setBackgroundColor(Color.parseColor("#FE8417"))
    }

    override fun initDatas() {

    }

}
