/*
 * Base for activities that show a paged list with pull-to-refresh and load-more. beforeInitView
 * builds an UpdateDataDelegate over the content root, hands it the adapter, layout manager and
 * load-more view, and keeps its refresh layout. Paging counts from 0: onRefresh resets page to 0
 * and onLoadMore increments it, and both then call loadData. A subclass passes each fetched page
 * to loadMoreData, which replaces or appends adapter data and switches between the empty and
 * content views. The status callbacks forward to getEasyStatusView only when it is present.
 */
package com.data.yjh.newbase

import android.text.TextUtils
import android.view.ViewGroup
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

abstract class NewBaseRefActivity : NewBaseActivity(), IUpdateDataView, IBaseStatusView,OnLoadMoreListener {

    /**
     * Page index shared by onRefresh, onLoadMore and both load helpers; 0 is the first page in
     * this class.
     */
    @JvmField
    var page:Int = 0

    fun getPage(): Int = page

    fun setPage(page: Int) {
        this.page = page
    }
    var mUpdateDataDelegate: UpdateDataDelegate? = null
    protected var mRefreshLayout: RefreshLayout?=null
    /**
     * mRefreshLayout is taken from the delegate here and later read with !! in onResume and the
     * load helpers, so this must run before them.
     */
    override fun beforeInitView() {
        //获取Activity的根视图,它包含了当前Activity的所有内容
        val rootView = window.decorView.findViewById<ViewGroup>(android.R.id.content)
        mUpdateDataDelegate = UpdateDataDelegate(rootView)
        //为UpdateDataDelegate设置OnRefreshListener和OnLoadMoreListener
        mUpdateDataDelegate!!.initRefreshLayout(this)
        mUpdateDataDelegate!!.initLoad(getAdapter(), getLayoutManager(), this, loadMoreView)
        mRefreshLayout = mUpdateDataDelegate!!.getmRefreshLayout()
    }

    override fun getLoadMoreView(): BaseLoadMoreView {
        return SimpleLoadMoreView()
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
     * Any non-empty message is shown as a toast first. The status change is skipped when there is
     * no status view. Only the three exact strings below switch to the no-network view; any other
     * text, including an empty one, shows the generic error view.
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

    /**
     * Ends a refresh that is still running when the activity resumes, so the refresh indicator
     * does not stay visible.
     */
    override fun onResume() {
        super.onResume()
        if (mRefreshLayout!!.isRefreshing)
            mRefreshLayout!!.finishRefresh()
    }
    //下拉刷新
    override fun onRefresh(refreshlayout: RefreshLayout) {
        // Clears an earlier end-of-list state so load-more works again once page goes back to 0.
        refreshlayout.setNoMoreData(false)
        page = 0
        loadData()
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(getMContext())
    }
    //上拉加载
    override fun onLoadMore() {
        page++
        loadData()
    }
    //子类调用
    protected open fun <T> loadMoreData(mAdapter: BaseQuickAdapter<T,BaseViewHolder>, list:List<T>){
        if (page == 0){
            mAdapter.setList(list)
            mRefreshLayout!!.finishRefresh()
        }else{
            mAdapter.addData(list)
            mAdapter.loadMoreModule.loadMoreComplete()
        }
        if (list.size < 10){
            mAdapter.loadMoreModule.loadMoreEnd()
        }
        if (mAdapter.data.isNullOrEmpty()){
            empty()
        }else{
            content()
        }
    }
    //子类调用
    protected open fun <T> loadMoreDataPageOne(mAdapter: BaseQuickAdapter<T,BaseViewHolder>, list:List<T>){
        if (page == 1){
            mAdapter.setList(list)
            mRefreshLayout!!.finishRefresh()
        }else{
            mAdapter.addData(list)
            mAdapter.loadMoreModule.loadMoreComplete()
        }
        if (list.size < 10){
            mAdapter.loadMoreModule.loadMoreEnd()
        }
        if (mAdapter.data.isNullOrEmpty()){
            empty()
        }else{
            content()
        }
    }
}
