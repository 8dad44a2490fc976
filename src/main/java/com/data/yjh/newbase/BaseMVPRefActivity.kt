/*
 * Base activity for a paged list with pull-to-refresh and load-more. beforeInitView wraps the
 * content root in an UpdateDataDelegate, which wires the subclass adapter, layout manager and
 * load-more view. It keeps the refresh layout, then creates and attaches the presenter. Refresh
 * and load-more adjust page and call loadData, which reads page to choose what to fetch.
 */
package com.data.yjh.newbase

import android.text.TextUtils
import android.view.ViewGroup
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

abstract class BaseMVPRefActivity<V, T : BasePresenter<V>> : NewBaseActivity(),
    IBaseStatusView, IUpdateDataView,
    OnLoadMoreListener {

    protected lateinit var mPresenter: T
    var mUpdateDataDelegate: UpdateDataDelegate? = null
    var mRefreshLayout: RefreshLayout? = null
    /**
     * One-based page index, read by loadData. After two load-mores it is 3, and a refresh sets it
     * back to 1.
     */
    var page: Int = 1

    override fun getLoadMoreView(): BaseLoadMoreView = SimpleLoadMoreView()

    override fun getLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(mContext)

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detacheView()
    }

    override fun beforeInitView() {
        // android.R.id.content is the frame that holds this activity's inflated layout, so the
        // delegate searches the subclass layout.
        val rootView: ViewGroup = window.decorView.findViewById(android.R.id.content);
        mUpdateDataDelegate = UpdateDataDelegate(rootView)
        mUpdateDataDelegate!!.also {
            it.initRefreshLayout(this)
            // This activity is both the refresh listener and the load-more listener, so the
            // delegate calls back into onRefresh and onLoadMore.
            it.initLoad(adapter, layoutManager, this, loadMoreView)
            // Kept for onResume, which ends any refresh still shown.
            mRefreshLayout = it.getmRefreshLayout()
        }
        // The presenter is created only after the list is wired.
        mPresenter = initPresenter()
        mPresenter.attachView(this as V)
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        // Clears a previous no-more-data state so load-more works again after the reset.
        refreshlayout.setNoMoreData(false)
        page = 1
        loadData()
    }

    override fun onLoadMore() {
        // Advances before loading, so loadData fetches the next page.
        page++
        loadData()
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
     * Non-empty messages are toasted, the three listed messages show the no-network state, and any
     * other message, null included, shows the error state.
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

    override fun onResume() {
        super.onResume()
        // Stops a refresh indicator left running when the screen comes back.
        mRefreshLayout!!.finishRefresh()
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
