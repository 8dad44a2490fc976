/*
 * Lists sub-channel applications with a status filter, a keyword search, server paging and
 * cancelling of single entries. getAdapter creates the adapter and stores it in mAdapter, and
 * initView then wires the QR button, the cancel confirmation, the status popup and the search
 * field to it. Each filter stores its value in mStatus or keyWord, resets page and calls loadData,
 * which sends all three to getChildChannelList and passes the returned list to loadMoreData. An
 * event bus post tagged ADD_UNICOM_NEW_USER_SUC also reloads the list.
 */
package com.data.yjh.ui.unicom.act

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.adapter.UnicomChildChannelListAdapter
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.UnicomTeamManageEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefActivity
import com.data.yjh.pop.UnicomQrCodePop
import com.data.yjh.pop.UnicomScreenStatusPop
import com.data.yjh.view.AttachButton
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.alert.AlertUtil
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.zaltatia.libs.baselib.widget.view.RadiusEditText
import com.zaltatia.libs.baselib.widget.view.RadiusLinearLayout
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.lxj.xpopup.XPopup
import android.content.DialogInterface
import kotlin.jvm.JvmStatic
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

/**
 * 子渠道列表
 * */
@Deprecated("")
class ChildChannelListActivity : NewBaseRefActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, ChildChannelListActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Status code sent to getChildChannelList; it stays empty until the status popup reports a
     * choice.
     */
    var mStatus: String = ""
    /**
     * Changes only when a non-empty search is submitted, so this screen cannot set it back to
     * empty.
     */
    var keyWord: String = ""

    /**
     * Assigned only in getAdapter, so the calls on it in initView rely on getAdapter having run
     * first.
     */
    lateinit var mAdapter: UnicomChildChannelListAdapter
    override fun getLayoutId(): Int = R.layout.activity_child_channel_list
    override fun setTitleBarTitle(titleBar: TitleBarView) {
        super.setTitleBarTitle(titleBar)
        titleBar.setRightText("业绩总览")
            .setOnRightTextClickListener {
                ChildChannelWordActivity.start(mContext)
            }
    }

    override fun initView() {
        setEasyStatus(findViewById(R.id.esv_main))
        setEmptyTextImg("暂无新纪录", R.mipmap.unicom_wujilu)
        loading()
        findViewById<AttachButton>(R.id.ab_scan).setOnClickListener {
            // User info is fetched again on every tap, and the popup is built only after it
            // returns, from the member id as a string and the phone.
            HttpRequestRepository.getInstance().getUserInfo()
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultLoadingSubscriber<LoginInfoEntity.UserInfoBean>() {
                    override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                        XPopup.Builder(mContext).asCustom(
                            UnicomQrCodePop(
                                mContext,
                                1,
                                "${entity.umsMember!!.id}",
                                entity.umsMember!!.phone
                            )
                        )
                            .show()
                    }
                })
        }
        // Only the positive button sends unicomCancel. The position is taken at tap time, and that
        // same index is removed once the server answers, with the reply text shown as a toast.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            AlertUtil.show(
                mContext, "是否作废该申请", "取消", "确认",
                DialogInterface.OnClickListener { dialog, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        HttpRequestRepository.getInstance()
                            .unicomCancel(mAdapter.data[position].id)
                            .compose(bindToLifecycle()).safeSubscribe(object :
                                DefaultLoadingSubscriber<String>() {
                                override fun _onNext(entity: String) {
                                    ToastUtils.show(entity)
                                    mAdapter.removeAt(position)
                                    // Removing the last row switches the screen to its empty state
                                    // rather than leaving a blank list.
                                    if (mAdapter.data.isEmpty()) {
                                        empty()
                                    }
                                }

                            })
                    }
                })
        }
        findViewById<RadiusTextView>(R.id.rtv_status).setOnClickListener {
            XPopup.Builder(mContext)
                .atView(findViewById(R.id.rtv_status))
                .asCustom(UnicomScreenStatusPop(mContext, object :
                    UnicomScreenStatusPop.ClickCallBack {
                    override fun onStatus(status: String) {
                        // For example, "USE" shows the use-status label, and any other value, such
                        // as an empty string, shows the all-status label.
                        findViewById<RadiusTextView>(R.id.rtv_status).text =
                            if ("INITIATE".equals(status)) "发起状态" else if ("RECEIVE".equals(status)) "领取状态" else if ("USE".equals(
                                    status
                                )
                            ) "使用状态" else "全部状态"
                        mStatus = status
                        page = 0
                        loadData()
                    }

                })).show()
        }
        findViewById<RadiusEditText>(R.id.ret_search).setOnKeyListener { v, keyCode, event ->
            if ((keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) && event.action == KeyEvent.ACTION_DOWN) {
                // An empty field only shows a prompt, and keyWord and the list stay unchanged.
                if (TextUtils.isEmpty("${findViewById<RadiusEditText>(R.id.ret_search).text}")) {
                    ToastUtils.show("请输入搜索关键字")
                } else {
                    keyWord = "${findViewById<RadiusEditText>(R.id.ret_search).text}"
                    page = 0
                    loadData()
                }
            }
            // Returning false leaves the key event unconsumed, so the edit text still handles it.
            false
        }
    }

    override fun initDatas() {
        findViewById<RadiusLinearLayout>(R.id.rll_add).setOnClickListener {
            AddNewUserActivity.start(mContext)
        }
    }

    /**
     * Status, keyword and page are read at call time, so callers set them first. The response list
     * is forced non-null with !!.
     */
    override fun loadData() {
        HttpRequestRepository.getInstance().getChildChannelList(mStatus, keyWord, page)
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<UnicomTeamManageEntity>() {
                override fun _onNext(entity: UnicomTeamManageEntity) {
                    loadMoreData(mAdapter as BaseQuickAdapter<UnicomTeamManageEntity.ListBean, BaseViewHolder>, entity.list!!)
                }
            })
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "ADD_UNICOM_NEW_USER_SUC")
    fun refresh(type: Int) {
        // The event payload is not used. Any post with this tag reloads the list with the current
        // status and keyword.
        page = 1
        loadData()
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> = UnicomChildChannelListAdapter(mContext).also {
        mAdapter = it
    }
}
