/*
 * Shows a two-page pager with an overview fragment and a team-management fragment, switched by
 * swiping or by tapping the two tab views rtv_one and rtv_two. initDatas builds the fragment and
 * title lists in matching order and attaches the adapter. It then routes all tab styling through
 * onPageSelected, so swipes and tab taps update the tabs the same way. The right-hand title text
 * fetches the current user's info on each tap and opens a QR-code popup built from that user's
 * member id and phone.
 */
package com.data.yjh.ui.unicom.act

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.data.yjh.R
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.pop.UnicomQrCodePop
import com.data.yjh.ui.unicom.fragment.ResultsOverviewFragment
import com.data.yjh.ui.unicom.fragment.TeamManagementFragment
import com.zaltatia.libs.baselib.framework.base.baseadapter.MyPagerAdapter
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import kotlinx.android.synthetic.main.activity_unicom_main_channel.*
import kotlin.jvm.JvmStatic

@Deprecated("")
class MainChannelActivity : NewBaseActivity() {
    var myPagerAdapter: MyPagerAdapter? = null
    /**
     * Titles and fragments are parallel lists: the title at index i labels the fragment at index
     * i.
     */
    val listTitle: MutableList<String> = ArrayList()
    val mFragments: MutableList<Fragment> = ArrayList()
    override fun getLayoutId(): Int {
        return R.layout.activity_unicom_main_channel
    }

    override fun initView() {

    }

    override fun setTitleBarTitle(titleBar: TitleBarView) {
        super.setTitleBarTitle(titleBar)
        titleBar.setRightText("分享二维码")
            .setOnRightTextClickListener {
                // The request is bound to the activity lifecycle, and the popup is built only
                // after the user info arrives.
                HttpRequestRepository.getInstance().userInfo
                    .compose(bindToLifecycle())
                    .safeSubscribe(object : DefaultLoadingSubscriber<LoginInfoEntity.UserInfoBean>() {
                        override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                            XPopup.Builder(mContext)
                                .asCustom(UnicomQrCodePop(mContext, 0, entity.umsMember!!.id.toString(), entity.umsMember!!.phone))
                                .show()
                        }
                    })
            }
    }

    override fun initDatas() {
        // Index 0 must be the overview page and index 1 the team page, because the tab click
        // handlers and onPageSelected use these fixed positions.
        mFragments.add(ResultsOverviewFragment.newInstance())
        mFragments.add(TeamManagementFragment.newInstance())
        listTitle.add("业绩总览")
        listTitle.add("团队管理")



        myPagerAdapter = MyPagerAdapter(
            supportFragmentManager,
            mFragments,
            listTitle
        )
        vp_content.adapter = myPagerAdapter


        // onPageSelected does not run for the page shown first, so the first tab's selected state
        // is set here by hand.
        rtv_one.isSelected = true
        vp_content.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // For example, position 1 selects rtv_two, shows its underline and sets its text to
            // 16dp, while rtv_one drops to 14dp with its underline hidden.
            override fun onPageSelected(position: Int) {

                rtv_one.isSelected = position == 0
                rtv_two.isSelected = position == 1
                // INVISIBLE rather than GONE keeps the underline's layout space reserved while it
                // is hidden.
                rtv_one_line.visibility = if (position == 0) View.VISIBLE else View.INVISIBLE


                rtv_two_line.visibility =
                    if (position == 1) View.VISIBLE else View.INVISIBLE
                rtv_one.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (position == 0) 16F else 14F)
                rtv_two.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (position == 1) 16F else 14F)

            }

        })

        // Setting currentItem triggers onPageSelected, which restyles the tabs.
        rtv_one.setOnClickListener {
            vp_content.currentItem = 0
        }
        rtv_two.setOnClickListener {
            vp_content.currentItem = 1
        }


    }

    override fun loadData() {
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, MainChannelActivity::class.java)
            context.startActivity(starter)
        }
    }
}
