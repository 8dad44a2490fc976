/*
 * Shows a paged list of cash recharge records with pull-to-refresh and load-more, driven through
 * the inherited refresh activity. getAdapter creates the adapter that the callback in loadData
 * fills. A refresh resets page to 0 and reloads. Each response either replaces or appends the
 * rows, ends paging on a short page, and switches the status view between its empty and content
 * states.
 */
package com.data.yjh.ui.mine

import android.content.Context
import android.content.Intent

import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.CashRechargeRecoldAdapter
import com.data.yjh.entity.RechargeRecordEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefActivity
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.layout_ref_and_load.*

class CashRecordActivity : NewBaseRefActivity() {
    override fun getLayoutId(): Int {
        return R.layout.layout_ref_and_load
    }
    lateinit var mOilRechargeRecordAdapter: CashRechargeRecoldAdapter
    // Binds the status view and leaves it in its loading state until the first response calls
    // empty() or content().
    override fun initView() {
        setEasyStatus(esv_main)
        loading()
    }

    override fun initDatas() {
        page = 0
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        page = 0
        loadData()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, CashRecordActivity::class.java)
            context.startActivity(starter)
        }
    }

    // Page 0 replaces the adapter's rows and stops the refresh spinner. Any other page appends its
    // rows and completes the load-more. A page with fewer than 10 items, e.g. 7, also ends
    // load-more. Emptiness is judged on the adapter's whole data, so an empty later page after
    // earlier rows still shows content.
    override fun loadData() {
        HttpRequestRepository.getInstance().getCahsRechargeRecord(page)
            .compose(bindToLifecycle())
            .safeSubscribe(object :
                DefaultSubscriber<BaseListEntity<RechargeRecordEntity>>() {
                override fun _onNext(entity: BaseListEntity<RechargeRecordEntity>) {
                    if (page==0){
                        mOilRechargeRecordAdapter.setList(entity.list)
                        // mRefreshLayout is asserted non-null, so a null layout throws here.
                        mRefreshLayout!!.finishRefresh()
                    }else{
                        mOilRechargeRecordAdapter.addData(entity.list)
                        mOilRechargeRecordAdapter.loadMoreModule.loadMoreComplete()
                    }
                    if (entity.list.size<10){
                        mOilRechargeRecordAdapter.loadMoreModule.loadMoreEnd()
                    }
                    if (mOilRechargeRecordAdapter.data.isEmpty()){
                        empty()
                    }else{
                        content()
                    }
                }
            })
    }

    // Also stores the adapter in the lateinit field that the callback in loadData reads. This must
    // run before any response arrives, or that read throws.
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        mOilRechargeRecordAdapter = CashRechargeRecoldAdapter(mContext, 0)
        return mOilRechargeRecordAdapter
    }
}
