/*
 * Shows the user's diamond (油钻) summary in a list header and pages their DIAMOND balance records
 * beneath it. The base refresh activity gets the list through getAdapter and drives paging through
 * loadData and its page counter. onResume separately refetches the header figures each time the
 * screen returns to the foreground. The header and the empty footer are each inflated once and
 * reused, so the listeners set in initView and the figures set later act on the same views. The
 * empty footer is attached in initDatas, then removed or re-added after every page load.
 */
package com.data.yjh.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.OilDrillingAdapter
import com.data.yjh.entity.BalancePaymentsEntity
import com.data.yjh.entity.GrowthValueEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefActivity
import com.data.yjh.pop.OilDrillingExchangeRulePop
import com.data.yjh.pop.OilDrillingHintPop
import com.data.yjh.tools.finialDouble
import com.data.yjh.tools.finialFourDouble
import com.lxj.xpopup.XPopup

/**
 * 我的油钻
 */
class OilDrillingActivity : NewBaseRefActivity() {
    var mGEntity: GrowthValueEntity? = null

    /**
     * Inflated with no parent on first access, which happens in initView; the same instance is
     * attached as the adapter header in initDatas.
     */
    private val headerView: View by lazy { View.inflate(mContext, R.layout.layout_oil_drilling_top, null) }
    private val emptyView: View by lazy { View.inflate(mContext, R.layout.null_view, null) }
    override fun getAdapter(): BaseQuickAdapter<*, *> = mAdapter

    private val mAdapter: OilDrillingAdapter by lazy { OilDrillingAdapter() }
    override fun getLayoutId(): Int {
        return R.layout.layout_ref_and_load
    }

    override fun initView() {
        titleBar!!.setDividerVisible(false).setBackgroundResource(R.drawable.shape_oil_drilling_title_bg)
        // Type 0 opens the details screen in its dividend mode.
        headerView.findViewById<LinearLayout>(R.id.llayout_details).setOnClickListener {
            OilDrillingDetailsActivity.start(mContext, 0)
        }
        headerView.findViewById<TextView>(R.id.tv_oil_rule).setOnClickListener {
            OilDrillingRuleActivity.start(mContext)
        }
        //兑换规则
        headerView.findViewById<TextView>(R.id.tv_exchange_rule).setOnClickListener {
            XPopup.Builder(mContext).asCustom(OilDrillingExchangeRulePop(mContext)).show()
        }

    }

    private fun showPop() {
        XPopup.Builder(mContext).asCustom(OilDrillingHintPop(mContext, mGEntity!!.growthConfigList)).show()
    }

    override fun initDatas() {
        // Adding the empty footer before any load means it shows until the first page arrives.
        mAdapter.addHeaderView(headerView)
        mAdapter.addFooterView(emptyView)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on creation, so the header figures refresh after
        // returning from the screens the header opens; bindToLifecycle ties the subscription to
        // this activity's lifecycle.
        HttpRequestRepository.getInstance().diamondBonusPreview().compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<GrowthValueEntity>() {
                override fun _onNext(entity: GrowthValueEntity) {
                    headerView.findViewById<TextView>(R.id.tv_count).text = finialDouble(entity.bonusCount)
                    headerView.findViewById<TextView>(R.id.tv_earn).text = "¥${finialFourDouble(entity.bonusEarnings)}"
                    headerView.findViewById<TextView>(R.id.tv_diamond).text = finialDouble(entity.balance)
                    // currentPro is a fraction: for example 0.05 becomes 5.0 before formatting and
                    // is shown with a percent sign, while the value line below shows the unscaled
                    // 0.05 per yuan.
                    headerView.findViewById<TextView>(R.id.tv_now_percent).text =
                        "比例：${finialDouble(entity.currentPro * 100)}%"
                    headerView.findViewById<TextView>(R.id.tv_next_pecent).text =
                        "比例：${finialDouble(entity.nextPro * 100)}%"
                    headerView.findViewById<TextView>(R.id.tv_now_value).text =
                        "价值：¥1=${finialFourDouble(entity.currentPro * 1)}油钻"
                    headerView.findViewById<TextView>(R.id.tv_next_value).text =
                        "价值：¥1=${finialFourDouble(1 * entity.nextPro)}油钻"

                }
            })
    }

    override fun loadData() {
        HttpRequestRepository.getInstance()
            .getBalancePayments(-1, "DIAMOND", "", page).compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<BalancePaymentsEntity>() {
                override fun _onNext(entity: BalancePaymentsEntity) {
                    // Throws if the response carries a null list. The footer is cleared and
                    // re-added only when the adapter holds no rows after merging, so the empty
                    // view goes away once any page has data.
                    loadMoreData(mAdapter, entity.list!!)
                    mAdapter.removeAllFooterView()
                    if (mAdapter.data.isEmpty()) {
                        mAdapter.addFooterView(emptyView)
                    }
                }
            })
    }


    companion object {

        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, NewOilDrillingActivity::class.java)
            context.startActivity(starter)
        }
    }
}
