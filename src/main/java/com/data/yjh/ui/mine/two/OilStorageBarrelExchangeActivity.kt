/*
 * Shows a paged list of goods from the product-goods endpoint on a colored list, and opens a goods
 * detail screen when a child view in a row is clicked. The base refresh activity supplies the
 * layout, the page counter, the refresh layout and the load-more hooks, and it receives this
 * screen's adapter through getAdapter. loadData posts a JSON body built by getRequestBody for the
 * current page. The subscriber replaces the list on page 1 or appends to it on later pages. It
 * ends load-more after a short page and shows the empty state when nothing is listed.
 */
package com.data.yjh.ui.mine.two

import android.content.Context
import android.content.Intent
import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.StorageExchangeAdapter
import com.data.yjh.entity.HomeGoodsEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.RetrofitHelp
import com.data.yjh.newbase.NewBaseRefActivity
import com.data.yjh.ui.home.activity.OilGoodsDetailsActivity
import com.zaltatia.libs.baselib.framework.base.basebean.BaseEntity
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity
import com.zaltatia.libs.baselib.util.GsonUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.layout_ref_and_load.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class OilStorageBarrelExchangeActivity : NewBaseRefActivity() {
    companion object  {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, OilStorageBarrelExchangeActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_ref_and_load
    }

    /**
     * Built lazily on first access, so mContext is read only when the adapter is first used, and
     * getAdapter hands this same instance to the base class.
     */
    val mAdapter: StorageExchangeAdapter by lazy { StorageExchangeAdapter(mContext) }

    override fun initView() {

        rv_content.setBackgroundColor(Color.parseColor("#C40B32"))
        // The position indexes the adapter's current data, so the id comes from the clicked row;
        // 71 is the same value sent as areaId in loadData.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            OilGoodsDetailsActivity.start(mContext, mAdapter.data.get(position).id, 71)
        }
    }

    override fun initDatas() {

    }

    /**
     * Page size 10 here is also the threshold _onNext uses to decide that no more pages exist, so
     * the two must change together.
     */
    override fun loadData() {
        val param = HashMap<String, Any>()
        param["oneProductCategoryId"] = ""
        param["areaId"] = "71"
        param["pageNum"] = page
        param["pageSize"] = 10
        RetrofitHelp.getIns().getService().getProductGoodsList(
            getRequestBody(param)
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .safeSubscribe(object :
                DefaultSubscriber<BaseEntity<BaseListEntity<HomeGoodsEntity.ListEntity>>>() {
                override fun _onNext(entity: BaseEntity<BaseListEntity<HomeGoodsEntity.ListEntity>>) {
                    // On page 1 (first load or pull-to-refresh) the list is replaced and the
                    // refresh spinner stops; on page 2 and later the results are appended.
                    if (page == 1) {
                        mAdapter.setList(entity.data.list)
                        mRefreshLayout!!.finishRefresh()
                    } else {
                        mAdapter.addData(entity.data.list)
                    }
                    mAdapter.loadMoreModule.loadMoreComplete()
                    // A page of 7 items ends load-more, while a page of exactly 10 leaves it open,
                    // so one more request runs and returns fewer than 10.
                    if (entity.data.list.size < 10) {
                        mAdapter.loadMoreModule.loadMoreEnd(false)
                    }
                    if (mAdapter.data.isEmpty()) {
                        empty()
                    }
                }

                // On failure the refresh spinner stops and load-more is closed, so no further
                // pages are requested until the next refresh.
                override fun _onError(e: String) {
                    super._onError(e)
                    mRefreshLayout!!.finishRefresh()
                    mAdapter.loadMoreModule.loadMoreEnd(false)
                }
            })
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        return mAdapter
    }

    /**
     * Serializes the map with Gson into a JSON object, for example pageNum and pageSize become
     * numbers and areaId stays a string, sent with a JSON media type.
     */
    protected fun getRequestBody(js_request: Map<String, Any>): RequestBody {
        return GsonUtils.getInstance().toJson(js_request)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }
}
