/*
 * Shows a page with the user's avatar and nickname, a subsidy progress bar and two task lists,
 * plus an open button whose action depends on the user's memberLevel. Each onResume starts
 * getUserInfo and getTask together. getVipConfig only starts after getUserInfo succeeds, so
 * userInfoBean and list fill in later, and taps that need them do nothing until then. Both task
 * adapters share one click path: a finished task only shows a toast, a user without memberLevel 4
 * gets a dialog, and any other tap goes to clickTo, which picks an activity, a web page or a
 * request by taskType. The agreement, equity and open buttons each ignore a second tap on the same
 * view within 1000 ms.
 */
package com.data.yjh.ui.oilstore

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Checkable

import androidx.recyclerview.widget.LinearLayoutManager

import com.data.yjh.MainActivity
import com.data.yjh.R
import com.data.yjh.adapter.LimitMemberTaskAdapter
import com.data.yjh.adapter.NoLimitMemberTaskAdapter
import com.data.yjh.entity.LoginInfoEntity.UserInfoBean
import com.data.yjh.entity.MemberTaskEntity
import com.data.yjh.entity.VipMsgEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.http.RetrofitHelp
import com.data.yjh.js.WebViewActivity
import com.data.yjh.newbase.NewBaseFragment
import com.data.yjh.pop.NewPerGiftOPenPop
import com.data.yjh.tools.GlideManager
import com.data.yjh.tools.finialFourDouble
import com.data.yjh.tools.getLastClickTime
import com.data.yjh.tools.setLastClickTime
import com.data.yjh.tools.shake
import com.data.yjh.ui.dtktb.activity.JhShoppingMallActivity
import com.data.yjh.ui.home.activity.PhoneAndVideoChargeActivity
import com.data.yjh.ui.home.activity.ShareListActivity
import com.data.yjh.ui.home.activity.VipPayActivity
import com.data.yjh.ui.mine.SignActivity
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.alert.AlertUtil
import com.lxj.xpopup.XPopup

import kotlinx.android.synthetic.main.activity_oil_store_open.*

class OilStroreOpenFragment : NewBaseFragment() {

    // mAdapter shows entity.reTasks and mLimitAdapter shows entity.condTasks; getTask refills both
    // on every refresh.
    val mAdapter by lazy { NoLimitMemberTaskAdapter() }
    val mLimitAdapter by lazy { LimitMemberTaskAdapter() }
    // Replaced by a fresh copy of the server's member configs on each getVipConfig success. The
    // open button scans it for the memberLevel 4 entry.
    var list: MutableList<VipMsgEntity> = arrayListOf()
    // Reading this lateinit property before getVipConfig first assigns it throws
    // UninitializedPropertyAccessException. The open-button handler uses its own local instead.
    lateinit var mVipMsgEntity: VipMsgEntity
    // 1:普通模式，有返回键
    var type: Int = 0
    // Stays null until getUserInfo first succeeds. Every handler that reads it returns or skips
    // while it is null.
    var userInfoBean: UserInfoBean? = null

    companion object {
        /**
         * Puts type in the arguments bundle under "type", where initView reads it with
         * requireArguments. Building the fragment without arguments makes that call throw.
         */
        fun newInstance(type: Int): OilStroreOpenFragment {
            val fragment = OilStroreOpenFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_oil_store_open
    }

    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        title_bar.setTitleMainText("开通油店")
        // Only type 1 adds the back button, which finishes the host activity; any other value
        // leaves the title bar without it.
        type = requireArguments().getInt("type")
        //返回
        if (type == 1) {
            title_bar.setLeftTextDrawable(R.mipmap.back_white)
                    .setOnLeftTextClickListener {
                        requireActivity().finish()
                    }
        }

        tv_no_limit_task.layoutManager = LinearLayoutManager(mContext)
        tv_no_limit_task.adapter = mAdapter
        tv_limit_task.layoutManager = LinearLayoutManager(mContext)
        tv_limit_task.adapter = mLimitAdapter
        tv_deal.setOnClickListener {
            //防重复点击
            val currentTimeMillis = System.currentTimeMillis()
            // Debounce example: taps at 0 ms and 600 ms fire once, and a tap at 1200 ms fires
            // again because 1200 > 1000. Checkable views skip the time check and always fire.
            if (currentTimeMillis - it.getLastClickTime() > 1000L || it is Checkable) {
                it.setLastClickTime(currentTimeMillis)
                WebViewActivity.start(mContext, 2, RetrofitHelp.URL_BASE + "link/agreement")
            }
        }
        iv_more_category.setOnClickListener {
            //防重复点击
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.getLastClickTime() > 1000L || it is Checkable) {
                it.setLastClickTime(currentTimeMillis)
                WebViewActivity.start(mContext, 2, RetrofitHelp.URL_BASE + "link/Equity")
            }
        }
        rtv_open.setOnClickListener {
            //防重复点击
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.getLastClickTime() > 1000L || it is Checkable) {
                it.setLastClickTime(currentTimeMillis)
                // Does nothing until user info arrives. memberLevel 4 opens the share list. Any
                // other level must first have the agreement box checked.
                if (userInfoBean != null) {
                    if (userInfoBean!!.memberLevel == 4) {
                        ShareListActivity.start(mContext!!)
                    } else {
                        if (!rcv_deal_box.isChecked) {
                            // Scrolls the content down by cl_height's height and shakes tv_deal,
                            // then shows the toast. This points the user at the unchecked
                            // agreement.
                            nsv_content.smoothScrollTo(0, cl_height.height)
                            shake(tv_deal, mContext!!)
                            ToastUtils.show("请先阅读并同意《油友开通协议》")
                        } else {
                            // This local shadows the property and is filled from list. The last
                            // entry with memberLevel 4 wins. If getVipConfig has not returned yet,
                            // list is empty and the tap does nothing.
                            var mVipMsgEntity: VipMsgEntity? = null
                            for (bean in list) {
                                if (bean.memberLevel == 4) {
                                    mVipMsgEntity = bean
                                }
                            }
                            if (mVipMsgEntity == null) {
                                return@setOnClickListener
                            }
                            //购买会员支付界面
                            VipPayActivity.start(mContext!!,
                                    mVipMsgEntity!!.memberLevel.toString(),
                                    mVipMsgEntity!!.buyPrice,
                                    userInfoBean!!.memberLevel,
                                    mVipMsgEntity!!.dayType.toString())
                        }
                    }
                }
            }
        }
        // Only taps on iv_complete are handled. A row whose currentCount equals its limitNumber
        // only shows a toast.
        mLimitAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_complete) {
                if (mLimitAdapter.data[position].currentCount == mLimitAdapter.data[position].limitNumber) {
                    ToastUtils.show("已完成")
                } else {
                    if (userInfoBean == null) {
                        return@setOnItemChildClickListener
                    }
                    // Checks umsMember.memberLevel, the same field getUserInfo uses to style
                    // rtv_open. The dialog's positive button opens MainActivity with 1.
                    if (userInfoBean!!.umsMember!!.memberLevel != 4) {
                        AlertUtil.show(mContext, "提示", "需开通油店后才能使用该功能！", "确认", "去开通") { dialog, which ->
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                MainActivity.start(mContext, 1)
                            }
                        }.setTitleTextColor(Color.parseColor("#333333"))
                                .setMessageTextColor(Color.parseColor("#666666"))
                                .setPositiveButtonTextColor(Color.parseColor("#FE8417"))
                                .setNegativeButtonTextColor(Color.parseColor("#B3B3B3"))
                        return@setOnItemChildClickListener
                    }
                    clickTo(mLimitAdapter.data[position].taskType, position)
                }
            }
        }
        // Uses the same checks as the limited-task listener, but reads rows from mAdapter.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_complete) {
                if (mAdapter.data[position].currentCount == mAdapter.data[position].limitNumber) {
                    ToastUtils.show("已完成")
                } else {
                    if (userInfoBean == null) {
                        return@setOnItemChildClickListener
                    }
                    if (userInfoBean!!.umsMember!!.memberLevel != 4) {
                        AlertUtil.show(mContext, "提示", "需开通油店后才能使用该功能！", "确认", "去开通") { dialog, which ->
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                MainActivity.start(mContext, 1)
                            }
                        }.setTitleTextColor(Color.parseColor("#333333"))
                                .setMessageTextColor(Color.parseColor("#666666"))
                                .setPositiveButtonTextColor(Color.parseColor("#FE8417"))
                                .setNegativeButtonTextColor(Color.parseColor("#B3B3B3"))
                        return@setOnItemChildClickListener
                    }
                    clickTo(mAdapter.data[position].taskType, position)
                }
            }
        }
        // Shows a NewPerGiftOPenPop through XPopup on every tap, with no debounce and no user-info
        // check.
        stv_open.setOnClickListener {
            //去开通优惠
            XPopup.Builder(mContext!!)
                    .asCustom(NewPerGiftOPenPop(mContext!!))
                    .show()
        }
    }

    override fun initData() {
        // Runs once at setup. After this, getTask sets the bar's progress and title on each
        // refresh.
        msb_progress.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        // Both requests run every time the page comes back to the foreground, so task counts
        // refresh after returning from a task screen.
        getUserInfo()
        getTask()
    }

    // A taskType that matches no branch does nothing. YPP_GROUPBUY and YPP_MOVIE first fetch an
    // address through getCategoryList. DOWNLOAD sends a request instead of opening a screen.
    private fun clickTo(taskType: String, position: Int) {
        when (taskType) {
            "MEMBER" -> {
                ShareListActivity.start(mContext!!)
            }
            "NEED" -> {
                PhoneAndVideoChargeActivity.start(mContext!!, 0)
            }
            //购买本平台商品
            "JHMALL" -> {
                JhShoppingMallActivity.start(mContext!!)
            }
            //签到
            "SIGNIN" -> SignActivity.start(mContext!!)


            //盈拼拼拼团列表
            "YPP_GROUPBUY" -> getCategoryList("groupbuy")
            //盈拼拼电影列表
            "YPP_MOVIE" -> getCategoryList("movie")
            //返回群聊界面
            "GROUP" -> MainActivity.start(mContext!!, 2)
            //加群按钮
            "ADDGROUP" -> WebViewActivity.start(mContext, 10, "http://app.example/link/qiweiadmin")
            "DOWNLOAD" -> {
                HttpRequestRepository.getInstance().receiveByApp()
                        .compose(bindToLifecycle())
                        .safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                            override fun _onNext(entity: Any) {
                                // Reloads the task lists after receiveByApp succeeds, so the
                                // finished task's count and state update on screen.
                                getTask()
                            }
                        })
            }
        }
    }

    fun getCategoryList(yPtype: String) {

        // Asks for the page address for the given category with "APP". The returned string is
        // opened in WebViewActivity with 10.
        HttpRequestRepository.getInstance().homeCategoryList("APP", yPtype)
                .safeSubscribe(object : DefaultLoadingSubscriber<String>() {
                    override fun _onNext(entity: String) {
                        WebViewActivity.start(mContext, 10, entity)
                    }

                })
    }

    override fun getData() {
    }

    private fun getUserInfo() {
        HttpRequestRepository.getInstance().userInfo
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultSubscriber<UserInfoBean>() {
                    override fun _onNext(entity: UserInfoBean) {
                        // Stored before the views are updated. From this point on, the button and
                        // task handlers stop returning early.
                        userInfoBean = entity
                        GlideManager.loadRoundImg(mContext, entity.umsMember!!.headImg, iv_header)
                        tv_nick_name.text = entity.umsMember!!.nickName
                        // For memberLevel 4, rtv_open switches to its selected, gradient-backed
                        // state with the share label. For other levels it gets the plain color,
                        // the open label, and the nickname's compound drawables are cleared.
                        if (entity.umsMember!!.memberLevel == 4) {
                            rtv_open.text = "去分享"
                            rtv_open.isSelected = true
                            rtv_open.setBackgroundResource(R.drawable.shape_ff6024_ffb512)
                        } else {
                            rtv_open.text = "开通油店"
                            rtv_open.isSelected = false
                            rtv_open.setBackgroundColor(Color.parseColor("#E8BA85"))
                            tv_nick_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                        }
                        // Chaining the call here means configs are fetched only after user info
                        // succeeds, and again on every resume.
                        getVipConfig()
                    }
                })
    }

    private fun getVipConfig() {
        HttpRequestRepository.getInstance().memberConfig("")
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultSubscriber<MutableList<VipMsgEntity>>() {
                    override fun _onNext(entity: MutableList<VipMsgEntity>) {
                        // Assigning a new list replaces the old contents rather than merging, so
                        // configs from an earlier refresh never linger.
                        list = mutableListOf()
                        list.addAll(entity)
                        for (bean in entity) {
                            if (bean.memberLevel == 4) {
                                mVipMsgEntity = bean
                            }
                        }
                        // first overrides the loop's pick with the earliest memberLevel 4 entry.
                        // It throws NoSuchElementException when no entry has that level.
                        mVipMsgEntity = list.first { it.memberLevel == 4 }
                    }
                })
    }

    private fun getTask() {
        HttpRequestRepository.getInstance().memberTaskInfo
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultSubscriber<MemberTaskEntity>() {
                    override fun _onNext(entity: MemberTaskEntity) {
                        // Progress is subsidies as a percentage of 365, truncated by toInt. If
                        // subsidies is a Double, 73.0 gives 73.0 / 365 * 100 = 20.
                        msb_progress.progress = (entity.subsidies / 365 * 100).toInt()
                        msb_progress.setTextTitle("¥" + entity.subsidies.finialFourDouble())
                        mAdapter.setList(entity.reTasks)
                        mLimitAdapter.setList(entity.condTasks)
                        // The limited-task header and list are hidden when condTasks is null or
                        // empty. The unlimited list stays visible either way.
                        if (entity.condTasks != null && !entity.condTasks.isEmpty()) {
                            stv_limit.visibility = View.VISIBLE
                            tv_limit_task.visibility = View.VISIBLE
                        } else {
                            stv_limit.visibility = View.GONE
                            tv_limit_task.visibility = View.GONE
                        }
                    }
                })
    }
}
