/*
 * Fragment version of the paged-list base: beforeInitView builds the UpdateDataDelegate on the
 * fragment's convert view and keeps its refresh layout. Paging counts from 1: onRefresh resets
 * page to 1, onLoadMore increments it, and both then call getData. Subclasses pass each result to
 * loadModeAndRefresh, which fills the adapter and updates the load-more and status views. The
 * status callbacks forward to getEasyStatusView only when it is present.
 */
package com.data.yjh.newbase

import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltatia.libs.baselib.framework.base.basedelegate.UpdateDataDelegate
import com.zaltatia.libs.baselib.framework.base.baseinterface.IBaseStatusView
import com.zaltatia.libs.baselib.framework.base.baseinterface.IUpdateDataView
import com.zaltatia.libs.baselib.util.ToastUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout

abstract class NewBaseRefFragment : NewBaseFragment(),IUpdateDataView,IBaseStatusView,OnLoadMoreListener{
    /**
     * Starts at 1, the first-page value that loadModeAndRefresh checks.
     */
    @JvmField
    var page = 1

    fun getPage(): Int = page
    var mUpdateDataDelegate: UpdateDataDelegate? = null
    var mRefreshLayout: RefreshLayout?=null
    /**
     * mRefreshLayout is read with !! in onResume and loadModeAndRefresh, so it must be assigned
     * here before those run.
     */
    override fun beforeInitView() {
        mUpdateDataDelegate = UpdateDataDelegate(getConvertView())
        //为UpdateDataDelegate设置OnRefreshListener和OnLoadMoreListener
        mUpdateDataDelegate!!.initRefreshLayout(this)
        mUpdateDataDelegate!!.initLoad(getAdapter(), getLayoutManager(), this, loadMoreView)
        mRefreshLayout = mUpdateDataDelegate!!.getmRefreshLayout()
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(getMContext())

    override fun onRefresh(refreshlayout: RefreshLayout) {
        // Going back to page 1 makes loadModeAndRefresh replace the list instead of appending to
        // it.
        page = 1
        getData()
    }

    override fun onLoadMore() {
        page++
        getData()
    }

    override fun getLoadMoreView(): BaseLoadMoreView = SimpleLoadMoreView()

    /**
     * Ends a refresh that is still running when the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        if (mRefreshLayout!!.isRefreshing)
            mRefreshLayout!!.finishRefresh()
    }
//子类调用
open fun <T> loadModeAndRefresh(
        mAdapter: BaseQuickAdapter<T, BaseViewHolder>,
        entity: List<T>
) {
        // The content view is shown first and is replaced by the empty view below only if the
        // adapter ends up with no data.
        content()
        if (page == 1) {
            mAdapter.setList(entity)
            mRefreshLayout!!.finishRefresh()
        } else {
            mAdapter.addData(entity)
        }
        // Runs for every page, including page 1, before the short-page check. Fewer than 10 items,
        // for example 4 on page 3, are appended and load-more is then marked as ended.
        mAdapter.loadMoreModule.loadMoreComplete()
        if (entity.size < 10) {
            mAdapter.loadMoreModule.loadMoreEnd()
        }
        if (mAdapter.data.isNullOrEmpty()) {
            empty()
        }
}
    override fun noNet() {
        getEasyStatusView()?.noNet()
    }

    override fun empty() {
        getEasyStatusView()?.empty()
    }

    override fun loading() {
        getEasyStatusView()?.loading()
    }

    /**
     * A non-empty message is shown as a toast. Only the three exact strings below show the
     * no-network view; anything else shows the error view, and nothing changes when there is no
     * status view.
     */
    override fun error(msg: String) {
        if (!TextUtils.isEmpty(msg)){
            ToastUtils.showNormal(msg)
        }
        if (getEasyStatusView()==null)return
        if (msg=="未连接网络" || msg=="网络错误" || msg == "连接超时"){
            getEasyStatusView()?.noNet()
        }else{
            getEasyStatusView()?.error()
        }

    }

    override fun content() {
        getEasyStatusView()?.content()
    }

    override fun checkLogin() {

    }
}
