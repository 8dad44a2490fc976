/*
 * Shows the oil recharge record list as a paged screen. start opens it. initView binds the status
 * view from the shared refresh-and-load layout and shows the loading state. loadData asks the
 * repository for the current page and passes the returned records, along with the adapter built in
 * getAdapter, to loadMoreData.
 */
package com.data.yjh.ui.mine

import android.content.Context
import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.OilRechargeRecoldAdapter
import com.data.yjh.entity.RechargeRecordEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefActivity
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity

/**
 * 功能描述：充值记录
 */
class OilRecordActivity : NewBaseRefActivity() {


    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, OilRecordActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_ref_and_load

    }

    override fun initView() {
        val esvMain = findViewById<View>(R.id.esv_main)
        setEasyStatus(esvMain)
        loading()

    }

    override fun initDatas() {
    }


    override fun loadData() {
        val httpRequestRepository = HttpRequestRepository.getInstance()
        val observable = httpRequestRepository.getOilRechargeRecord(page)
        // bindToLifecycle ties the request to this activity's lifecycle, so a response that
        // arrives after the activity ends is not delivered.
        val baseSubscriber = observable.compose(bindToLifecycle())
        baseSubscriber.safeSubscribe(object : DefaultSubscriber<BaseListEntity<RechargeRecordEntity>>() {
            override fun _onNext(entity: BaseListEntity<RechargeRecordEntity>) {
                loadMoreData(mOilRechargeRecoldAdapter, entity.list)
            }
        })
    }


    /**
     * Assigned only in getAdapter, and loadData's callback reads it, so a read before getAdapter
     * runs throws UninitializedPropertyAccessException.
     */
    lateinit var mOilRechargeRecoldAdapter: OilRechargeRecoldAdapter
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        mOilRechargeRecoldAdapter = OilRechargeRecoldAdapter(mContext as Context, 1)
        return mOilRechargeRecoldAdapter
    }
}
