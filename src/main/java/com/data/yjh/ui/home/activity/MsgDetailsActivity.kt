/*
 * Shows a paged list of messages of one type, which start passes in as the "type" extra. initDatas
 * reads that extra into the shared type field and sets the title. loadData then uses type both to
 * fetch the current page into the adapter made by getAdapter and to send a status update.
 */
package com.data.yjh.ui.home.activity

import android.content.Context
import android.content.Intent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.MsgDetailsListAdapter
import com.data.yjh.entity.MsgCenterEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefActivity
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity

class MsgDetailsActivity : NewBaseRefActivity() {
    lateinit var mAdapter: MsgDetailsListAdapter
    /**
     * Empty until initDatas fills it, so a request sent earlier would carry an empty type.
     */
    var type = ""

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            type: String
        ) {
            val starter = Intent(context, MsgDetailsActivity::class.java)
                .putExtra("type", type)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_ref_and_load
    }

    override fun initView() {
        setEasyStatus(findViewById(R.id.esv_main))
        loading()
        // The right-hand title text opens MsgConfigActivity.
        getTitleBar()!!.setRightText("提醒设置") .setOnRightTextClickListener {
            MsgConfigActivity.start(mContext)
        }
    }

    override fun initDatas() {
        // If the extra is missing, Kotlin's toString on null yields the text "null". No title
        // branch matches it, and that text is sent as the type.
        type = intent.getStringExtra("type").toString()
        // Any other type leaves the title as it was.
        when (type) {
            "oms_system" -> {
                getTitleBar()!!.setTitleMainText("系统通知")
            }
            "commission" -> {
                getTitleBar()!!.setTitleMainText("佣金通知")
            }
            "activity" -> {
                getTitleBar()!!.setTitleMainText("活动公告")
            }

        }
    }

    override fun loadData() {
        // Requests the base class's current page for this type.
        HttpRequestRepository.getInstance().getMsgList(page,type).compose(bindToLifecycle()).safeSubscribe(object: DefaultSubscriber<BaseListEntity<MsgCenterEntity.OmsMsgRecordBean>>() {
            override fun _onNext(entity: BaseListEntity<MsgCenterEntity.OmsMsgRecordBean>) {
                loadMoreData(mAdapter,entity.list)
            }
        })
        // Marks the messages of this type as read; the response is ignored
        HttpRequestRepository.getInstance().refreshMsgStatus(type).compose(bindToLifecycle()).safeSubscribe(object: DefaultSubscriber<Any>() {
            override fun _onNext(entity: Any) {
            }
        })

    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        // A new adapter is made on every call and stored in mAdapter. loadData reads mAdapter, so
        // calling it before this method throws UninitializedPropertyAccessException.
        mAdapter = MsgDetailsListAdapter(mContext)
        return mAdapter
    }

}
