/*
 * Lists after-sale orders page by page from HttpRequestRepository.getAfterSaleList and routes taps
 * on each row to the detail or logistics screen. getAdapter creates the adapter that initView and
 * loadData later use. An EventBus message tagged REFRESH_AFTER_SALE_LIST_DETAILS makes the list
 * reload from page 0.
 */
package com.data.yjh.ui.mine.activity.order

import android.content.Context
import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.AfterSaleListAdapter
import com.data.yjh.entity.OrderAfterSaleEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefActivity
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

/**
 * @describe:售后列表
 */

class AfterSaleListActivity : NewBaseRefActivity() {
    /**
     * This is assigned only in getAdapter, so any earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: AfterSaleListAdapter
    override fun getLayoutId() = R.layout.layout_order_ref_and_load

    override fun initView() {
        setEasyStatus(findViewById<View>(R.id.esv_main))
        loading()
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id) {
                R.id.cv_parent -> {
                    AfterSaleDetailsActivity.start(mContext,mAdapter.getItem(position).id)
                }
                R.id.rtv_log_order -> {
                    // Status 1 opens the logistics form, and every other status falls back to the
                    // detail screen.
                    if(mAdapter.getItem(position).status == 1)
                        AfterSaleLogisticsActivity.start(mContext,mAdapter.getItem(position).id)
                    else AfterSaleDetailsActivity.start(mContext,mAdapter.getItem(position).id)
                }
            }
        }
    }

    override fun initDatas() {
    }

    override fun loadData() {
        HttpRequestRepository.getInstance()
            .getAfterSaleList(page)
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<OrderAfterSaleEntity>() {
                override fun _onNext(entity: OrderAfterSaleEntity) {
                    loadMoreData(mAdapter, entity.list)
                }
            })
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        mAdapter = AfterSaleListAdapter()
        return mAdapter
    }

    @Subscriber(tag = "REFRESH_AFTER_SALE_LIST_DETAILS",mode = ThreadMode.MAIN)
    fun refresh(value: Int) {
        page = 0
        loadData()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, AfterSaleListActivity::class.java)
            context.startActivity(starter)
        }
    }
}
