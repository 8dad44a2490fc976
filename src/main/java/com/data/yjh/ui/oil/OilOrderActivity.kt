/*
 * Shows group oil orders, fetched page by page for the user's phone number, with buttons that open
 * an order's details or its voice screen. The first load has no phone yet, so it fetches the user
 * info, stores the phone and only then requests the list. Later loads reuse the stored phone and
 * go straight to the list request. The companion start method launches NewOilOrderActivity rather
 * than this class, which matches the target named in the deprecation note.
 */
package com.data.yjh.ui.oil

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.adapter.OilOrderListAdapter
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.OilDataEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefActivity
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 团油订单
 */
@Deprecated(message = "团油订单 ——> NewOilOrderActivity")
class OilOrderActivity : NewBaseRefActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, NewOilOrderActivity::class.java)
            context.startActivity(starter)
        }
    }


    private val mAdapter: OilOrderListAdapter by lazy { OilOrderListAdapter() }
    /**
     * Stays empty until the first successful user-info reply. loadData checks for emptiness to
     * decide whether that request is still needed.
     */
    var phone = ""

    override fun getLayoutId(): Int = R.layout.layout_ref_and_load

    override fun initView() {
        setEasyStatus(findViewById(R.id.esv_main))
        // The !! relies on setEasyStatus having just stored the view; if it has not, this line
        // throws.
        easyStatusView!!.loading()
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // Both the row container and the check-detail button open OilOrderDetailsActivity
                // for that row's orderId.
                R.id.rfl_parent, R.id.rtv_check_detail -> {
                    // 进入详情
                    OilOrderDetailsActivity.start(mContext, mAdapter.data[position].orderId)
                }
                // Opens OpenOilVoiceActivity for the same order id.
                R.id.rtv_next_time_open -> {
                    OpenOilVoiceActivity.start(mContext, mAdapter.data[position].orderId)
                }
            }
        }
    }

    override fun initDatas() {
        page = 1
    }

    /**
     * This override does not call super.onRefresh; it only resets to page 1 and reloads.
     */
    override fun onRefresh(refreshlayout: RefreshLayout) {
        page = 1
        loadData()
    }

    override fun loadData() {
        if (TextUtils.isEmpty(phone)) {
            HttpRequestRepository.getInstance().userInfo
                    .compose(bindToLifecycle<LoginInfoEntity.UserInfoBean>())
                    .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                        override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                            phone = entity.phone
                            getDataList()
                        }

                        // On failure the phone stays empty, so the next load tries the user-info
                        // request again. hideLoading is called after the default error handling so
                        // the screen does not stay in its loading state.
                        override fun _onError(e: String?) {
                            super._onError(e)
                            hideLoading()
                        }
                    })
        } else getDataList()
    }

    /**
     * Expects phone to be filled in; it is called only from loadData, once the phone is known.
     */
    private fun getDataList() {
        HttpRequestRepository.getInstance().tyOilOrderList(page, phone)
                .compose(bindToLifecycle<BaseListEntity<OilDataEntity>>())
                .safeSubscribe(object : DefaultSubscriber<BaseListEntity<OilDataEntity>>() {
                    override fun _onNext(entity: BaseListEntity<OilDataEntity>) {
                        // Hands the page's orders to the base class's loadMoreData together with
                        // mAdapter, which getAdapter also returns.
                        loadMoreData(mAdapter, entity.list)
                    }
                })
    }

    override fun getAdapter(): BaseQuickAdapter<out Any, out BaseViewHolder> {
        return mAdapter
    }
}
