/*
 * Lists balance records in one of two modes chosen by the "type" intent extra: 0 for dividend
 * details from the OIL balance filtered to DIAMOND_BONUS, and 1 for MEMBERPOINTS points details.
 * initView reads the mode and sets the titles and the empty-state text. The base refresh activity
 * then calls loadData with its page counter. Each load appends rows through loadMoreData and shows
 * the empty view only while the adapter has no rows.
 */
package com.data.yjh.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.OilDrillingAdapter
import com.data.yjh.entity.BalancePaymentsEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefActivity
import com.zaltatia.libs.baselib.widget.view.RadiusTextView

class OilDrillingDetailsActivity : NewBaseRefActivity() {
    private val mAdapter: OilDrillingAdapter by lazy { OilDrillingAdapter() }
    override fun getAdapter(): BaseQuickAdapter<*, *> = mAdapter
    override fun getLayoutId(): Int {
        return R.layout.activity_oil_storege_barrel
    }

    var type: Int = 0
    private lateinit var null_view: View
    override fun initView() {
        // A missing extra defaults to 0. Any value other than 0 or 1 gets the points titles but
        // matches no branch in loadData, so nothing is fetched.
        type = intent.getIntExtra("type", 0)
        titleBar!!.setTitleMainText(if (type == 0) "我的油钻" else "积分明细").setDividerVisible(false)
        findViewById<TextView>(R.id.tv_title).text = if (type == 0) "分红明细" else "积分明细"
        // The filter control in the shared layout is hidden on this screen.
        findViewById<RadiusTextView>(R.id.rtv_screen).visibility = View.GONE
        null_view = View.inflate(mContext, R.layout.order_null_view, null)
        // The empty view is set once here; loadData only toggles isUseEmpty.
        mAdapter.setEmptyView(null_view)
        mAdapter.isUseEmpty = true
        null_view.findViewById<TextView>(R.id.no_data_tx).text = if (type == 0) "暂无分红明细" else "暂无积分明细"
        null_view.findViewById<LinearLayout>(R.id.empty_retry_view).setBackgroundColor(Color.WHITE)

    }

    override fun initDatas() {}
    override fun loadData() {
        when (type) {
            0 -> {
                HttpRequestRepository.getInstance()
                    .getBalancePayments(-1, "OIL", "DIAMOND_BONUS", page).compose(bindToLifecycle())
                    .safeSubscribe(object : DefaultSubscriber<BalancePaymentsEntity>() {
                        override fun _onNext(entity: BalancePaymentsEntity) {
                            loadMoreData(mAdapter, entity.list!!)
                            // Throws if the list is null; the empty view stays enabled only while
                            // no row has been loaded.
                            mAdapter.isUseEmpty = mAdapter.data.isEmpty()
                        }
                    })
            }
            1 -> {
                HttpRequestRepository.getInstance()
                    .getBalancePayments(-1, "MEMBERPOINTS", page).compose(bindToLifecycle())
                    .safeSubscribe(object : DefaultSubscriber<BalancePaymentsEntity>() {
                        override fun _onNext(entity: BalancePaymentsEntity) {
                            loadMoreData(mAdapter, entity.list!!)
                            mAdapter.isUseEmpty = mAdapter.data.isEmpty()

                        }
                    })
            }
        }

    }

    companion object {

        /**
         * type must be 0 or 1 for loadData to fetch anything.
         */
        @JvmStatic
        fun start(context: Context, type: Int) {
            val starter = Intent(context, OilDrillingDetailsActivity::class.java)
                .putExtra("type", type)
            context.startActivity(starter)
        }
    }
}
