/*
 * Shows the user's oil orders as a paged list with pull-to-refresh. loadData requests the current
 * page, and loadMorData either replaces the adapter's rows (page 1) or appends them, then updates
 * the load-more footer and the empty/content status. Tapping a row or its detail button opens the
 * order details by id, while the repeat button opens OpenOilVoiceActivity with the row's orderId.
 */
package com.data.yjh.ui.oil

import android.content.Context
import android.content.Intent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.adapter.NewOilOrderListAdapter
import com.data.yjh.entity.OilDataEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefActivity
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 加油订单列表
 */
class NewOilOrderActivity : NewBaseRefActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, NewOilOrderActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val mAdapter by lazy {
        NewOilOrderListAdapter()
    }

    override fun getAdapter(): BaseQuickAdapter<*, *>? {
        return mAdapter
    }

    override fun getLayoutId(): Int = R.layout.layout_ref_and_load

    override fun initView() {
        setEasyStatus(findViewById(R.id.esv_main))
        // The status view stays in its loading state until the first page arrives and loadMorData
        // switches it to empty or content.
        easyStatusView!!.loading()
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.rfl_parent,
                R.id.rtv_check_detail -> {
                    NewOilOrderDetailsActivity.start(mContext, (mAdapter.data[position] as OilDataEntity).id)
                }
                R.id.tv_one_more -> {
                    OpenOilVoiceActivity.start(mContext, (mAdapter.data[position] as OilDataEntity).orderId)
                }
            }
        }
    }

    override fun initDatas() {

        setPage(1)
    }

    /**
     * A refresh restarts from page 1, so its response replaces the list rather than appending to
     * it.
     */
    override fun onRefresh(refreshlayout: RefreshLayout) {
        setPage(1)
        loadData()
    }

    override fun loadData() {
        HttpRequestRepository.getInstance().newOilOrderList(getPage())
            .compose(bindToLifecycle<BaseListEntity<OilDataEntity>>())
            .safeSubscribe(object : DefaultSubscriber<BaseListEntity<OilDataEntity>>() {
                override fun _onNext(entity: BaseListEntity<OilDataEntity>) {
                    loadMorData(mAdapter, entity.items)
                }

            })
    }

    fun <T> loadMorData(mAdapter: BaseQuickAdapter<T, BaseViewHolder>, list: List<T>) {
        if (getPage() == 1) {
            mAdapter.setList(list)
            mRefreshLayout!!.finishRefresh()
        } else {
            mAdapter.addData(list)
            mAdapter.loadMoreModule.loadMoreComplete()
        }
        // A page shorter than 10 rows is taken as the last one: 7 rows ends load-more, while
        // exactly 10 leaves it open for another request.
        if (list.size < 10)
            mAdapter.loadMoreModule.loadMoreEnd()
        // The status is judged on all rows held, not just this page, so an empty later page still
        // shows content.
        if (mAdapter.data.isEmpty()) empty() else content()
    }


}
