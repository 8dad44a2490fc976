/*
 * Shows a sharing screen that either invites the user to become a member or lets a member browse
 * and share promotional templates. loadData first fetches the user profile into mEntity, then, for
 * members, fetches the share images and rebuilds the pager fragments, titles and numbered dot
 * indicators from that one list. The click handlers set up in initView and initDatas read mEntity
 * and list, so they do nothing until those are filled. A page change updates the selected dot, a
 * dot tap moves the pager, and a "REFRESH_VIP_TYPE" event reruns the whole load.
 */
package com.data.yjh.ui.home.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.data.yjh.R
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.VipMsgEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.pop.UrlSharePop
import com.data.yjh.pop.VipSharePop
import com.data.yjh.tools.getLastClickTime
import com.data.yjh.tools.setLastClickTime
import com.data.yjh.ui.home.ShareTemplateOneFragment
import com.data.yjh.ui.home.ShareTemplateThreeFragment
import com.data.yjh.ui.home.ShareTemplateTwoFragment
import com.data.yjh.ui.mine.activity.OilFriendCardManageActivity
import com.data.yjh.ui.mine.activity.VipCenterActivity
import com.zaltatia.libs.baselib.framework.base.baseadapter.MyPagerAdapter
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.lxj.xpopup.XPopup

import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

/**
 * 功能描述:我要分享
 */
class ShareListActivity : NewBaseActivity() {
    /**
     * Replaced by a fresh adapter on every successful share-image load and then set on the pager.
     */
    var myPagerAdapter: MyPagerAdapter? = null
    /**
     * Share templates in pager order, so list[i] matches fragment i and dot i; the whole list is
     * replaced on each load.
     */
    var list: MutableList<VipMsgEntity> = arrayListOf()
    /**
     * One title per page, kept the same length as mFragments because the adapter takes both.
     */
    val listTitle: MutableList<String> = arrayListOf()
    /**
     * Cleared and refilled together with list and listTitle so a reload does not append duplicate
     * pages.
     */
    val mFragments: MutableList<Fragment> = arrayListOf()
    var mPosition = 0
    /**
     * Assigned only when the user-info request succeeds, which is why every handler checks
     * isInitialized before reading it.
     */
    lateinit var mEntity: LoginInfoEntity.UserInfoBean
    override fun getLayoutId(): Int {
        return R.layout.fragment_share_list;
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Plain launch with no extras; the screen fetches everything it needs itself.
            val starter = Intent(context, ShareListActivity::class.java)
            context.startActivity(starter)
        }
    }

    /**
     * Runs before any data arrives, so the listeners it installs must tolerate an empty list and
     * an unset mEntity.
     */
    override fun initView() {
        //加入好油会员卡
        findViewById<RadiusTextView>(R.id.rtv_open_vip)
            .setOnClickListener {
                VipCenterActivity.start(mContext as Context)
            }
        //会员卡管理
        val tvCardManage = findViewById<TextView>(R.id.tv_card_manage)
        // Debounce: a tap at 5000 ms followed by one at 5800 ms gives 800, which is not over 1000,
        // so it is ignored; a tap at 6100 ms passes and stamps the new time. The check also passes
        // whenever the view implements Checkable.
        tvCardManage.setOnClickListener {
            // 1 秒内的重复点击不处理
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvCardManage.getLastClickTime() > 1000L || tvCardManage is Checkable) {
                tvCardManage.setLastClickTime(currentTimeMillis)
                OilFriendCardManageActivity.start(mContext as Context)
            }
        }
        // Uses the same one-second debounce and opens the same card management screen as
        // tv_card_manage.
        val rtvSend = findViewById<RadiusTextView>(R.id.rtv_send)
        rtvSend.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - rtvSend.getLastClickTime() > 1000L || rtvSend is Checkable) {
                rtvSend.setLastClickTime(currentTimeMillis)
                OilFriendCardManageActivity.start(mContext as Context)
            }
        }
        //分享APP
        val rtvShareApp = findViewById<RadiusTextView>(R.id.rtv_share_app)
        rtvShareApp.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - rtvShareApp.getLastClickTime() > 1000L || rtvShareApp is Checkable) {
                rtvShareApp.setLastClickTime(currentTimeMillis)
                // Taps before the profile loads are dropped; after that umsMember is asserted
                // non-null and its fields, plus the constant 4, go to UrlSharePop.
                if (::mEntity.isInitialized) {
                    XPopup.Builder(mContext as Context)
                        .asCustom(
                            UrlSharePop(
                                mContext as Context,
                                mEntity.umsMember!!.phone,
                                mEntity.umsMember!!.nickName,
                                mEntity.umsMember!!.inviteCode,
                                mEntity.umsMember!!.headImg,
                                mEntity.umsMember!!.id.toString(),
                                4
                            )
                        )
                        .show()
                }
            }
        }
        // Keeps the dot indicators in step with swipes; the scroll callbacks are left empty.
        findViewById<ViewPager>(R.id.vp_content)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {


                }

                // With three dots and position 1, only the second dot ends up selected and the
                // other two are cleared.
                override fun onPageSelected(position: Int) {

                    val count =
                        findViewById<LinearLayout>(R.id.llayout_dot).childCount
                    // Casts every child to RadiusTextView, which holds because loadData adds only
                    // RadiusTextView dots to this layout, one per page.
                    for (i in 0 until count) {
                        ((findViewById<LinearLayout>(R.id.llayout_dot).getChildAt(
                            i
                        )) as RadiusTextView).isSelected =
                            i == position
                    }
                }

                override fun onPageScrollStateChanged(p0: Int) {

                }
            })
    }

    /**
     * Sets up the poster-share button, which uses the template on the current pager page.
     */
    override fun initDatas() {
        findViewById<RadiusTextView>(R.id.rtv_share)
            .setOnClickListener {
                // Both the profile and at least one template are needed, because the pager index
                // is used directly as an index into list.
                if (::mEntity.isInitialized && list.isNotEmpty()) {
                // The link gets the user id as superiorId, joined with "&" if jumpStation already
                // has a query and with "?" otherwise: "a/b?x=1" becomes "a/b?x=1&superiorId=7" and
                // "a/b" becomes "a/b?superiorId=7".
                XPopup.Builder(mContext as Context)
                    .asCustom(
                        VipSharePop(
                            mContext as Context,
                            mEntity.umsMember!!.nickName,
                            mEntity.umsMember!!.id.toString(),
                            mEntity.umsMember!!.headImg,
                            list[findViewById<ViewPager>(R.id.vp_content).currentItem].img,
                            mEntity.umsMember!!.inviteCode,
                            list[findViewById<ViewPager>(R.id.vp_content).currentItem].showType,
                            if (list[findViewById<ViewPager>(R.id.vp_content).currentItem].jumpStation.contains(
                                    "?"
                                )
                            )
                                list[findViewById<ViewPager>(R.id.vp_content).currentItem].jumpStation + "&superiorId=" + mEntity.umsMember!!.id.toString()
                            else
                                list[findViewById<ViewPager>(R.id.vp_content).currentItem].jumpStation + "?superiorId=" + mEntity.umsMember!!.id.toString()
                        )
                    )
                    .show()
                }
            }
    }

    /**
     * Makes two chained requests: the profile first, then the share images for members only. Both
     * are bound to the lifecycle, and the chain reruns on refresh.
     */
    override fun loadData() {
        // Every end point hides the loading indicator: the non-member branch, share-image success
        // or error, and profile error. For members it stays up until the images arrive.
        showLoading()
        HttpRequestRepository.getInstance()
            .getUserInfo()
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                    mEntity = entity
                    // A memberLevel of 0 means non-member: the promotion layout is shown, the
                    // title changes and no images are requested.
                    if (entity.umsMember!!.memberLevel == 0) {
                        findViewById<LinearLayout>(R.id.llayout_is_not_vip).visibility =
                            View.VISIBLE
                        findViewById<FrameLayout>(R.id.cl_is_vip).visibility =
                            View.GONE
                        titleBar!!.setRightTextDrawable(0)
                        titleBar!!.setTitleMainText("成为会员")
                        hideLoading()
                    } else {
                        // Member branch: the request is only started here; the visibility and
                        // title changes below run at once, before its result.
                        HttpRequestRepository.getInstance()
                            .getShareImg(0)
                            .compose(bindToLifecycle())
                            .safeSubscribe(object : DefaultSubscriber<MutableList<VipMsgEntity>>() {
                                override fun _onNext(entity: MutableList<VipMsgEntity>) {
                                    // Resets all three lists and removes the old dots so that
                                    // pages, titles and dots are rebuilt together from the new
                                    // entity list.
                                    list = arrayListOf()
                                    mFragments.clear()
                                    listTitle.clear()
                                    list.addAll(entity)
                                    findViewById<LinearLayout>(R.id.llayout_dot).removeAllViews()
                                    // showType 1 selects template one, 2 selects template two, and
                                    // any other value falls back to template three; each fragment
                                    // gets the template plus the user's head image, invite code,
                                    // nickname and id.
                                    entity.forEachIndexed { i, vipMsgEntity ->
                                        if (vipMsgEntity.showType == 1) {
                                            mFragments.add(
                                                ShareTemplateOneFragment.newInstance(
                                                    vipMsgEntity,
                                                    mEntity.umsMember!!.headImg,
                                                    mEntity.umsMember!!.inviteCode,
                                                    mEntity.umsMember!!.nickName,
                                                    mEntity.umsMember!!.id
                                                )
                                            )
                                        } else if (vipMsgEntity.showType == 2) {
                                            mFragments.add(
                                                ShareTemplateTwoFragment.newInstance(
                                                    vipMsgEntity,
                                                    mEntity.umsMember!!.headImg,
                                                    mEntity.umsMember!!.inviteCode,
                                                    mEntity.umsMember!!.nickName,
                                                    mEntity.umsMember!!.id
                                                )
                                            )
                                        } else {
                                            mFragments.add(
                                                ShareTemplateThreeFragment.newInstance(
                                                    vipMsgEntity,
                                                    mEntity.umsMember!!.headImg,
                                                    mEntity.umsMember!!.inviteCode,
                                                    mEntity.umsMember!!.nickName,
                                                    mEntity.umsMember!!.id
                                                )
                                            )
                                        }
                                        // Every page gets the same title string.
                                        listTitle.add("全部")

                                        // Builds a numbered dot: its label is 1-based (i = 0 shows
                                        // "1") and its tag is the 0-based page index that onClick
                                        // reads.
                                        val dot = RadiusTextView(mContext as Context)
                                        dot.setBackgroundColor(Color.BLACK)
                                        dot.delegate.setBackgroundColor(Color.parseColor("#cccccc"))
                                        dot.delegate.setBackgroundSelectedColor(
                                            Color.parseColor("#ff4646")
                                        )
                                        dot.delegate.setRadiusHalfHeightEnable(true)
                                        dot.delegate.setTextSelectedColor(Color.WHITE)
                                        dot.delegate.setTextColor(Color.WHITE)
                                        dot.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F)
                                        dot.setTextColor(Color.WHITE)
                                        dot.text = "${i + 1}"
                                        dot.gravity = Gravity.CENTER
                                        dot.tag = i
                                        dot.setOnClickListener(onClick)
                                        findViewById<LinearLayout>(R.id.llayout_dot)
                                            .addView(dot)
                                        // The layout params are read only after addView, which
                                        // gives the dot default LinearLayout params; they are then
                                        // set to a 15dp square with a 5dp right margin.
                                        val layoutParams =
                                            dot.layoutParams as LinearLayout.LayoutParams
                                        layoutParams.width = TitleBarView.dip2px(15F)
                                        layoutParams.height = TitleBarView.dip2px(15F)
                                        layoutParams.setMargins(0, 0, TitleBarView.dip2px(5F), 0)
                                        dot.layoutParams = layoutParams
                                        // Only the first dot starts selected; onPageSelected moves
                                        // the selection after that.
                                        dot.isSelected = i == 0

                                    }


                                    //适配器
                                    myPagerAdapter = MyPagerAdapter(
                                        supportFragmentManager,
                                        mFragments,
                                        listTitle
                                    )
                                    //加载适配器
                                    findViewById<ViewPager>(R.id.vp_content).setAdapter(
                                        myPagerAdapter
                                    )
                                    // Hidden only after the adapter is set, so the loading
                                    // indicator covers the rebuild.
                                    hideLoading()
                                }

                                // On a share-image failure the old pages and dots stay as they
                                // were and only the loading indicator is cleared.
                                override fun _onError(e: String?) {
                                    super._onError(e)
                                    hideLoading()
                                }
                            })
                        // The member layout is shown at once, so it may briefly show the previous
                        // pages or none until the images arrive.
                        findViewById<FrameLayout>(R.id.cl_is_vip).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.llayout_is_not_vip).visibility =
                            View.GONE
                        titleBar!!.setTitleMainText("我要分享")
                    }
                }

                // On a profile failure mEntity keeps its earlier value, or stays unset on first
                // load, leaving the share buttons inactive.
                override fun _onError(e: String?) {
                    super._onError(e)
                    hideLoading()
                }
            })
    }

    /**
     * Turns a dot's tag back into a page index; the pager then fires onPageSelected, which updates
     * the dot selection.
     */
    private val onClick = View.OnClickListener { v ->
        findViewById<ViewPager>(R.id.vp_content).setCurrentItem(v.tag as Int)
    }

    /**
     * Runs on the main thread for events posted with this tag; the type value is not used, and the
     * call simply reloads the profile and templates.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "REFRESH_VIP_TYPE")
    fun refresh(type: Int) {
        loadData()
    }
}
