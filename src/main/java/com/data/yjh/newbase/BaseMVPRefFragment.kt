/*
 * Fragment base for a paged list with pull-to-refresh and load-more. beforeInitView builds an
 * UpdateDataDelegate on the fragment's root view, wires the subclass adapter, layout manager and
 * load-more view, and keeps the refresh layout. It then creates and attaches the presenter.
 * Refresh and load-more update page and call getData, which reads page to choose what to fetch.
 */
package com.data.yjh.newbase

import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.zaltatia.libs.baselib.framework.base.basedelegate.UpdateDataDelegate
import com.zaltatia.libs.baselib.framework.base.baseinterface.IBaseStatusView
import com.zaltatia.libs.baselib.framework.base.baseinterface.IUpdateDataView
import com.zaltatia.libs.baselib.framework.base.basepresenter.BasePresenter
import com.zaltatia.libs.baselib.util.ToastUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout

abstract class BaseMVPRefFragment<V, T : BasePresenter<V>> : NewBaseFragment(),
    IBaseStatusView,
    IUpdateDataView,
    OnLoadMoreListener {

    protected lateinit var mPresenter: T
    var mUpdateDataDelegate: UpdateDataDelegate? = null
    var mRefreshLayout: RefreshLayout? = null
    /**
     * Starts at 1; refresh resets it and each load-more adds one, so after a refresh and two
     * load-mores it is 3.
     */
    var page: Int = 1; //第几页

    override fun getLoadMoreView(): BaseLoadMoreView = SimpleLoadMoreView()

    override fun getLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(mContext)

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detacheView()
    }

    override fun beforeInitView() {
        // getConvertView must already return the inflated root here, because the delegate looks
        // for the refresh layout and list inside it.
        mUpdateDataDelegate = UpdateDataDelegate(getConvertView()!!)
        mUpdateDataDelegate!!.also {
            it.initRefreshLayout(this)
            // This fragment serves as both the refresh and load-more listener for the delegate.
            it.initLoad(adapter, layoutManager, this, loadMoreView)
            mRefreshLayout = it.getmRefreshLayout()
        }
        mPresenter = initPresenter()
        // V is erased, so this cast is unchecked and relies on the subclass implementing V.
        mPresenter.attachView(this as V)
    }

    override fun onResume() {
        super.onResume()
        // Ends a refresh still showing when the fragment resumes.
        mRefreshLayout!!.finishRefresh()
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        // Clears the no-more-data flag so load-more can run again from page 1.
        refreshlayout.setNoMoreData(false)
        page = 1
        getData()
    }

    override fun onLoadMore() {
        // Incremented before the request, so getData asks for the following page.
        page++
        getData()
    }

    override fun noNet() {
        easyStatusView?.also {
            it.noNet()
        }
    }

    override fun empty() {
        easyStatusView?.also {
            it.empty()
        }
    }

    override fun loading() {
        easyStatusView?.also {
            it.loading()
        }
    }

    /**
     * Non-empty messages are toasted, the three listed messages show the no-network state, and
     * other messages show the error state.
     */
    override fun error(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg)
        }
        easyStatusView?.also {
            when (msg) {
                "未连接网络",
                "网络错误",
                "连接超时" -> {
                    it.noNet()
                }
                else -> {
                    it.error()
                }
            }
        }
    }

    override fun content() {
        easyStatusView?.also {
            it.content()
        }
    }

    override fun checkLogin() {

    }

    protected abstract fun initPresenter(): T

}
