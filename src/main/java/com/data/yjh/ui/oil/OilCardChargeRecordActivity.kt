/*
 * Shows the paged list of oil card charge orders. initView puts the status view into its loading
 * state. Each load asks HttpRequestRepository for the orders of the current page and hands the
 * returned list, with mAdapter, to the base class's loadMoreDataPageOne. A refresh starts again
 * from page 1; the page counter itself is kept in NewBaseRefActivity.
 */
package com.data.yjh.ui.oil

import android.content.Context
import android.content.Intent

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.adapter.OilCardChargeRecordAdapter
import com.data.yjh.entity.OilCardOrderListBean
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefActivity
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity
import com.scwang.smart.refresh.layout.api.RefreshLayout

class OilCardChargeRecordActivity : NewBaseRefActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, OilCardChargeRecordActivity::class.java)
            context.startActivity(starter)
        }
    }


    /**
     * Created on first access, so the adapter is built with mContext only when it is first needed;
     * getAdapter returns this same instance to the base class.
     */
    val mAdapter: OilCardChargeRecordAdapter by lazy { OilCardChargeRecordAdapter(mContext) }

    override fun getLayoutId(): Int = R.layout.layout_ref_and_load

    override fun initView() {
        setEasyStatus(findViewById(R.id.esv_main))
        loading()
    }

    override fun initDatas() {
        page = 1
    }

    /**
     * Runs the base refresh handling first, then resets to the first page so the reload starts the
     * list from its beginning.
     */
    override fun onRefresh(refreshlayout: RefreshLayout) {
        super.onRefresh(refreshlayout)
        page = 1
        loadData()
    }

    override fun loadData() {
        HttpRequestRepository.getInstance().oilCardOrderList(page)
                .compose(bindToLifecycle<BaseListEntity<OilCardOrderListBean>>())
                .safeSubscribe(object: DefaultSubscriber<BaseListEntity<OilCardOrderListBean>>() {
                    // Only the success path is overridden here, so a failed request falls back to
                    // whatever DefaultSubscriber does by default.
                    override fun _onNext(entity: BaseListEntity<OilCardOrderListBean>) {
                        loadMoreDataPageOne(mAdapter, entity.list)
                    }
                })
    }

    override fun getAdapter(): BaseQuickAdapter<out Any, out BaseViewHolder> {
        return mAdapter
    }
}
