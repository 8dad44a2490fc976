/*
 * Lists the user's bound oil cards and lets them pick one to charge or unbind one. loadData
 * fetches the whole list in a single request, so there is no paging: the reply either shows the
 * empty state or fills mAdapter, and then both refresh and load-more are closed. Tapping a row or
 * its charge button sends selectedCard for that card. Once that succeeds, any open
 * OilCardChargeActivity is replaced with a new one and this screen closes. Unbinding asks for
 * confirmation, calls unBindOilCard, posts the removed card on EventBus and reloads the list.
 */
package com.data.yjh.ui.oil

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.adapter.OilCardManageAdapter
import com.data.yjh.entity.OilCardListBean
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.http.RetrofitHelp
import com.data.yjh.newbase.NewBaseRefActivity
import com.data.yjh.tools.dispatchDefault
import com.zaltatia.libs.baselib.framework.base.basebean.BaseEntity
import com.zaltatia.libs.baselib.framework.tools.AppManager
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.alert.AlertUtil
import com.zaltatia.libs.baselib.widget.view.RadiusTextView

import org.simple.eventbus.EventBus

/**
 * 油卡管理
 */
class OilCardManageActivity : NewBaseRefActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, OilCardManageActivity::class.java)
            context.startActivity(starter)
        }
    }


    /**
     * Lazy, so the adapter is created on first access; getAdapter hands this same instance to the
     * base class.
     */
    val mAdapter: OilCardManageAdapter by lazy { OilCardManageAdapter(mContext) }

    override fun getLayoutId(): Int = R.layout.activity_oil_card_manage

    override fun initView() {
        setEasyStatus(findViewById(R.id.esv_main))
        loading()
        // Opens the add-card screen on top of this one without closing it.
        findViewById<RadiusTextView>(R.id.rtv_add).setOnClickListener {
            AddOilCardActivity.start(mContext)
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_charge -> {
                    // The tapped row's card number and type identify the card. The server call
                    // must succeed before the charge screen opens, and a failure leaves this
                    // screen as it is.
                    HttpRequestRepository.getInstance().selectedCard(
                            (mAdapter.data[position] as OilCardListBean).cardNo,
                            (mAdapter.data[position] as OilCardListBean).type)
                            .compose(bindToLifecycle<Any>())
                            .safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                                override fun _onNext(entity: Any) {
                                    // Killing any existing charge activity first means only the
                                    // newly started one remains after the selection; finish then
                                    // removes this list from the back stack.
                                    AppManager.getInstance().killActivity(OilCardChargeActivity::class.java)
                                    OilCardChargeActivity.start(mContext)
                                    finish()
                                }
                            })
                }
                R.id.tv_unbind_card -> {
                    // 确定解绑是负向按钮
                    AlertUtil.show(mContext, "提示", "解绑后将无法继续充值，确定要解绑该油卡吗？", "确定解绑", "取消", DialogInterface.OnClickListener { dialog, which ->
                        when (which) {
                            // The confirm text is passed in the slot this dialog treats as the
                            // negative button, so only BUTTON_NEGATIVE performs the unbind and any
                            // other button just closes the dialog. The colour setters style the
                            // negative (unbind) and positive (cancel) buttons accordingly.
                            DialogInterface.BUTTON_NEGATIVE -> {
                                HttpRequestRepository.getInstance().unBindOilCard(mAdapter.data[position].cardNo, mAdapter.data[position].type)
                                        .compose(bindToLifecycle<Any>())
                                        .safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                                            override fun _onNext(entity: Any) {
                                                ToastUtils.show("解绑成功")
                                                // The row is read again when the reply arrives, so
                                                // position must still point to the unbound card at
                                                // that moment. The item is posted under the tag
                                                // OIL_CARD_MANAGE_UNBIND before loadData fetches the
                                                // new list.
                                                EventBus.getDefault().post(mAdapter.data[position], "OIL_CARD_MANAGE_UNBIND")
                                                loadData()
                                            }
                                        })
                            }
                            else -> {
                            }
                        }
                    }).setNegativeButtonTextColor(Color.parseColor("#FF8E28")).setPositiveButtonTextColor(Color.parseColor("#999999"))
                }
            }
        }
        // Tapping anywhere on a row does the same as tapping its charge button.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            HttpRequestRepository.getInstance().selectedCard(
                    (mAdapter.data[position] as OilCardListBean).cardNo,
                    (mAdapter.data[position] as OilCardListBean).type)
                    .compose(bindToLifecycle<Any>())
                    .safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                        override fun _onNext(entity: Any) {
                            AppManager.getInstance().killActivity(OilCardChargeActivity::class.java)
                            OilCardChargeActivity.start(mContext)
                            finish()
                        }
                    })
        }
    }

    /**
     * Left empty because this list is not paged, so there is no page counter to reset.
     */
    override fun initDatas() {

    }

    override fun loadData() {
        RetrofitHelp.getIns().service.oilCardList()
                .compose(bindToLifecycle<BaseEntity<List<OilCardListBean>>>())
                .dispatchDefault().safeSubscribe(object : DefaultLoadingSubscriber<BaseEntity<List<OilCardListBean>>>() {
                    override fun _onNext(entity: BaseEntity<List<OilCardListBean>>) {
                        // A null list and an empty list both show the empty state. setList is not
                        // called in that case, so the adapter keeps its previous items.
                        if (entity.data.isNullOrEmpty()) {
                            empty()
                        } else {
                            content()
                            mAdapter.setList(entity.data)
                        }
                        // mRefreshLayout must already be set, or the !! throws. Completing
                        // load-more and then ending it stops the adapter from asking for a second
                        // page of a list that arrives whole.
                        mRefreshLayout!!.finishRefresh()
                        mAdapter.loadMoreModule.loadMoreComplete()
                        mAdapter.loadMoreModule.loadMoreEnd()
                    }
                })
    }

    override fun getAdapter(): BaseQuickAdapter<out Any, out BaseViewHolder> = mAdapter
}
