/*
 * Hosts three MiNiCardManageFragment pages, built with the arguments 1, 2 and 3, in a ViewPager
 * that is driven by three RadiusTextView tabs. Tab clicks move the pager, and the pager's
 * page-selected callback marks the matching tab as selected, so both paths end in the same tab
 * state. Counts for the tab labels arrive as MiNiCardManageEntity events tagged
 * MINI_CARD_MANAGE_NUM and are written into the tab text on the main thread. A separate button
 * opens BuyMiniCardActivity.
 */
package com.data.yjh.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.data.yjh.R
import com.data.yjh.entity.MiNiCardManageEntity
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.ui.mine.fragment.MiNiCardManageFragment
import com.zaltatia.libs.baselib.framework.base.baseadapter.MyPagerAdapter
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode
import kotlin.jvm.JvmStatic

class OilFriendCardManageActivity : NewBaseActivity() {

    /**
     * Index i in mFragments, in listTitle and in the rtv_one/rtv_two/rtv_three tabs must refer to
     * the same page, because the pager adapter and the listeners below rely on that shared order.
     */
    val mFragments = mutableListOf<Fragment>()
    val listTitle = mutableListOf<String>()
    lateinit var myPagerAdapter: MyPagerAdapter

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, OilFriendCardManageActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_oil_friend_card_manage
    }

    /**
     * Rewrites all three tab labels from one event. For notUsed = 4, used = 2 and send = 0, the
     * tabs read 未使用(4), 已激活(2) and 已转赠(0). The static labels in listTitle carry no counts.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "MINI_CARD_MANAGE_NUM")
    fun num(miNiCardManageEntity: MiNiCardManageEntity) {
        findViewById<RadiusTextView>(R.id.rtv_one).text = "未使用(${miNiCardManageEntity.notUsed})"
        findViewById<RadiusTextView>(R.id.rtv_two).text = "已激活(${miNiCardManageEntity.used})"
        findViewById<RadiusTextView>(R.id.rtv_three).text = "已转赠(${miNiCardManageEntity.send})"
    }

    override fun initView() {

        mFragments.add(MiNiCardManageFragment.newInstance(1))
        mFragments.add(MiNiCardManageFragment.newInstance(2))
        mFragments.add(MiNiCardManageFragment.newInstance(3))

        listTitle.add("未使用")
        listTitle.add("已激活")
        listTitle.add("已转赠")

        myPagerAdapter = MyPagerAdapter(supportFragmentManager, mFragments, listTitle)

        findViewById<ViewPager>(R.id.vp_content).adapter = myPagerAdapter

        findViewById<ViewPager>(R.id.vp_content).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Exactly one tab is selected for positions 0 to 2, and any other position clears all
            // three.
            override fun onPageSelected(position: Int) {
                findViewById<RadiusTextView>(R.id.rtv_one).isSelected = position == 0
                findViewById<RadiusTextView>(R.id.rtv_two).isSelected = position == 1
                findViewById<RadiusTextView>(R.id.rtv_three).isSelected = position == 2
            }

        })

        findViewById<RadiusTextView>(R.id.rtv_one).setOnClickListener {
            // Passing false switches pages without the scroll animation, and the tab highlight is
            // still updated through onPageSelected when the page changes.
            findViewById<ViewPager>(R.id.vp_content).setCurrentItem(0, false)
        }

        findViewById<RadiusTextView>(R.id.rtv_two).setOnClickListener {
            findViewById<ViewPager>(R.id.vp_content).setCurrentItem(1, false)
        }

        findViewById<RadiusTextView>(R.id.rtv_three).setOnClickListener {
            findViewById<ViewPager>(R.id.vp_content).setCurrentItem(2, false)
        }

        findViewById<RadiusTextView>(R.id.ab_scan).setOnClickListener {
            BuyMiniCardActivity.start(mContext)
        }

    }

    override fun setTitleBarTitle(titleBar: TitleBarView) {
        super.setTitleBarTitle(titleBar)
        titleBar.setTitleMainTextColor(Color.WHITE)//主标题字体颜色
            .setLeftTextDrawable(R.mipmap.back_white)//左边字体drawable
            .setDividerVisible(false)//分割线是否隐藏
            .setBackgroundColor(Color.parseColor("#477df3"))
    }

    override fun initDatas() {

    }

    override fun loadData() {


    }


}
