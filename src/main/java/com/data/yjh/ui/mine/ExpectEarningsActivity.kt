/*
 * Shows an expected-earnings total passed in through start, above a paged list loaded with
 * predictShareRecords("BALANCE", "EXPECT", page). Paging is driven only by SmartRefreshLayout:
 * refresh resets page to 1, load more increments it, and both call loadData. loadData replaces the
 * list for page 1 and appends for later pages. It also decides from the response whether more
 * pages may be requested.
 */
package com.data.yjh.ui.mine

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.data.yjh.R
import com.data.yjh.adapter.BalancePaymentsAdapter
import com.data.yjh.entity.BalancePaymentsEntity
import com.data.yjh.entity.PieData
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class ExpectEarningsActivity :NewBaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, estimateRevenue: Double) {
            val starter = Intent(context, ExpectEarningsActivity::class.java)
                    .putExtra("estimateRevenue", estimateRevenue)
            context.startActivity(starter)
        }
    }

    var estimateRevenue: Double=0.0

    override fun getLayoutId() = R.layout.activity_expect_earnings

    private lateinit var mAdapter: BalancePaymentsAdapter
    private val mDatas = ArrayList<PieData>()
    var add = -1

    /** 页码  */
    private var page = 1
    private lateinit var null_view: View
    override fun initView() {
        // The base title bar is hidden and the title_bar from this layout is set up in its place,
        // with a white back icon that finishes the activity.
        titleBar!!.visibility=View.GONE
        findViewById<TitleBarView>(R.id.title_bar).setTitleMainText(getTitle()).setLeftTextDrawable(R.mipmap.oil_fanhui_white).setOnLeftTextClickListener { finish() }.setTitleMainTextFakeBold(true)

        mAdapter = BalancePaymentsAdapter(2)
        findViewById<RecyclerView>(R.id.rv_content).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_content).adapter = mAdapter
        // The adapter's own load-more is ended at once, so its footer never triggers loading, and
        // paging is left to the refresh layout.
        mAdapter.loadMoreModule.loadMoreComplete()
        mAdapter.loadMoreModule.loadMoreEnd(true)
        // Inflated without a parent and given its own text and a white background before being
        // used as the adapter's empty view.
        null_view = View.inflate(mContext, R.layout.order_null_view, null)
        mAdapter.setEmptyView(null_view)
        mAdapter.isUseEmpty = true
        val empty_tv = null_view.findViewById<TextView>(R.id.no_data_tx)
        val llNullData=null_view.findViewById<LinearLayout>(R.id.empty_retry_view)
        llNullData.setBackgroundColor(Color.WHITE)
        empty_tv.text = "暂无收支明细"

        findViewById<SmartRefreshLayout>(R.id.srl_refresh).setOnRefreshLoadMoreListener(object: OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advances before loading, so with page at 2 a load-more gesture fetches page 3.
                page++
                loadData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Back to the first page, so the response will replace rather than append.
                page=1
                loadData()
            }

        })
    }

    override fun initDatas() {
        estimateRevenue= intent.getDoubleExtra("estimateRevenue",0.0)
        // The prefixed amount comes only from the intent extra. It is not refreshed by loadData.
        findViewById<TextView>(R.id.tv_estimateRevenue).text="¥ "+NumberUtils.killling(estimateRevenue)
    }

    override fun loadData() {
        HttpRequestRepository.getInstance()
            .predictShareRecords("BALANCE","EXPECT", page)
            .compose(bindToLifecycle())
            .safeSubscribe(object :
                DefaultSubscriber<BalancePaymentsEntity>() {
                override fun _onNext(entity: BalancePaymentsEntity) {

                    // A total of 0 clears the list, shows the empty view and turns off load more.
                    if (entity.total== 0) {
                        mAdapter.isUseEmpty = true
                        mAdapter.setList(null)
                        findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishRefresh()
                        findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishLoadMore()
                        findViewById<SmartRefreshLayout>(R.id.srl_refresh).setEnableLoadMore(false)
                        return
                    }

                    mAdapter.isUseEmpty = false

                    // Page 1 also turns load more back on, since an earlier short page or a zero
                    // total may have disabled it.
                    if (page == 1) {
                        mAdapter.setList(entity.list)
                        findViewById<SmartRefreshLayout>(R.id.srl_refresh).setEnableLoadMore(true)
                    } else {
                        mAdapter.addData(entity.list!!)
                    }
                    // Both are finished whichever gesture started the request, so the matching
                    // spinner stops.
                    findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishLoadMore()
                    // A page shorter than 10 is taken as the last one. For example, 7 rows on page
                    // 3 disable load more. A full page of 10 keeps it on, and a following page
                    // with 0 rows but a nonzero total then disables it.
                    if (entity.list!!.size < 10) {
                        findViewById<SmartRefreshLayout>(R.id.srl_refresh).setEnableLoadMore(false)
                    }

                }
            })
    }



}
