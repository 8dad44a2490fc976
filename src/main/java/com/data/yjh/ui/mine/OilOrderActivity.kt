/*
 * Lists the user's oil orders page by page. initView attaches the status view from the shared
 * refresh-and-load layout and shows the loading state. loadData requests the current page and
 * hands its list, together with the adapter built in getAdapter, to the base class's loadMoreData.
 */
package com.data.yjh.ui.mine

import android.content.Context
import android.content.Intent

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.adapter.OilOrderAdapter
import com.data.yjh.entity.OilOrderEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefActivity
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity

/**
 * 订单列表页面
 */
class OilOrderActivity : NewBaseRefActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, OilOrderActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_ref_and_load
    }

    override fun initView() {
        setEasyStatus(findViewById(R.id.esv_main))
        loading()
    }

    /**
     * No setup request is made here; the list is fetched only through loadData.
     */
    override fun initDatas() {

    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        mAdapter = OilOrderAdapter(mContext)
        return mAdapter
    }

    lateinit var mAdapter: OilOrderAdapter

    override fun loadData() {
        HttpRequestRepository.getInstance().getOilOrderList(page)
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultSubscriber<BaseListEntity<OilOrderEntity>>() {

                    override fun _onNext(entity: BaseListEntity<OilOrderEntity>) {
                        // mAdapter is cast to the element-typed BaseQuickAdapter that loadMoreData
                        // takes; generic erasure means this cast is not checked at runtime.
                        loadMoreData(mAdapter as BaseQuickAdapter<OilOrderEntity, BaseViewHolder>, entity.list)
                    }
                })
    }
}
