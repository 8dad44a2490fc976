/*
 * Loads one cheerGoldHomeList response that carries both the balance shown in the header and the
 * product list. The products go through the base refresh activity's loadMoreData into a two-column
 * grid. The adapter and header are lazy and are first touched in initView, where the header is
 * attached and the click handlers are set. On failure the refresh indicator is stopped and the
 * error state is shown.
 */
package com.data.yjh.ui.oil

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.SuperAddOilGoodsAdapter
import com.data.yjh.entity.OIlCardChargeDetailsEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefActivity
import com.data.yjh.tools.doubleToDoubleStr
import com.data.yjh.ui.home.activity.SuperOilGoodsDetailsActivity

/**
 * 超级加油: the super-oil-gold balance (its ledger one tap away) above the goods that earn it
 * (portal/cheerGold/cheerGoldIndex); a goods opens its details.
 */
class SuperAddOilActivity : NewBaseRefActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, SuperAddOilActivity::class.java)
            context.startActivity(starter)
        }
    }

    /**
     * Lazy, so initView, loadData and getAdapter all share this one instance.
     */
    val mAdapter by lazy {
        SuperAddOilGoodsAdapter(mContext)
    }

    /**
     * Inflated without a parent because the adapter attaches it as a header.
     */
    val headerView: View by lazy {
        View.inflate(mContext, R.layout.layout_super_add_oil_header, null)
    }

    override fun getLayoutId(): Int = R.layout.layout_ref_and_load

    override fun initView() {
        titleBar!!.setTitleMainText("超级加油")
        setEasyStatus(findViewById(R.id.esv_main))
        loading()
        // Attached once here; loadData only changes the text inside it, so repeated refreshes do
        // not stack headers.
        mAdapter.addHeaderView(headerView)
        headerView.findViewById<View>(R.id.rtv_details).setOnClickListener {
            SuperOilMoneyActivity.start(mContext, 1)
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            SuperOilGoodsDetailsActivity.start(mContext, mAdapter.data[position].id.toString())
        }
    }

    override fun initDatas() {
    }

    override fun loadData() {
        HttpRequestRepository.getInstance().cheerGoldHomeList()
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<OIlCardChargeDetailsEntity>() {
                override fun _onNext(entity: OIlCardChargeDetailsEntity) {
                    // The balance is looked up inside the header view, which is not part of the
                    // activity layout.
                    headerView.findViewById<TextView>(R.id.tv_super_oil_money).text =
                        doubleToDoubleStr(entity.superOilGold)
                    // one page holds every goods
                    page = 0
                    loadMoreData(mAdapter, entity.productList)
                }

                override fun _onError(e: String?) {
                    // The refresh indicator is stopped explicitly before error shows the message.
                    // A null message becomes an empty string.
                    mRefreshLayout!!.finishRefresh()
                    error(e ?: "")
                }
            })
    }

    /**
     * Two goods per row.
     */
    override fun getLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(mContext, 2)

    override fun getAdapter(): BaseQuickAdapter<*, *> = mAdapter
}
