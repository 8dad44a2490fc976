/*
 * Shows a paged list of oil storage barrel detail entries on top of a refresh and load-more base
 * activity. `loadData` asks for the page returned by `getPage()` and passes the received list,
 * together with the adapter, to `loadMoreData`. `getAdapter` returns the same lazily created
 * adapter, so the base class and `loadData` share one instance.
 */
package com.data.yjh.ui.mine.two

import android.content.Context
import android.content.Intent

import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.OilStorageBarrelDetailsAdapter
import com.data.yjh.entity.MaterialLibEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefActivity
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity

class OilStorageBarrelDetailsActivity : NewBaseRefActivity() {

    /**
     * Created lazily on first use, whether that comes from getAdapter or from loadData, and the
     * same instance is kept afterwards.
     */
    private val mAdapter: OilStorageBarrelDetailsAdapter by lazy { OilStorageBarrelDetailsAdapter() }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, OilStorageBarrelDetailsActivity::class.java)
            context.startActivity(starter)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.layout_ref_and_load
    }

    override fun initView() {

    }

    override fun initDatas() {
    }

    override fun loadData() {
        HttpRequestRepository.getInstance().getOilStorageBarrelDetailsList(
            getPage()
        )
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<BaseListEntity<MaterialLibEntity>>() {
                override fun _onNext(entity: BaseListEntity<MaterialLibEntity>) {
                    loadMoreData(mAdapter, entity.list)
                }
            })
    }

    /**
     * Returns the same adapter instance that loadData fills.
     */
    override fun getAdapter(): BaseQuickAdapter<*,*> {
       return mAdapter
    }
}
