/*
 * Shows a fuel-gold balance screen in one of two modes chosen by the "type" extra: 0 selects the
 * OILGOLD account and any other value the SUPEROILGOLD account. initView builds the header, the
 * empty-state footer and the page's own title bar. loadData fetches paged income and expense
 * records for the chosen account into mAdapter, replacing the list on page 1 and appending on
 * later pages. onResume separately fetches the member's assets and writes the matching balance and
 * a mode-specific hint into the header, so the balance is re-read each time the screen returns to
 * the foreground.
 */
package com.data.yjh.ui.oil

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.MyOilDropletsCouponAdapter
import com.data.yjh.entity.BalancePaymentsEntity
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefActivity
import com.data.yjh.tools.finialDouble
import com.zaltatia.libs.baselib.util.StatusBarUtil
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class SuperOilMoneyActivity : NewBaseRefActivity() {

    /**
     * Mode read from the intent in initView; 1 selects the super titles, while loadData and
     * onResume treat any value other than 0 as the super account.
     */
    var type = 0

    companion object {
        @JvmStatic
        fun start(context: Context, type: Int) {
            val starter = Intent(context, SuperOilMoneyActivity::class.java)
                .putExtra("type", type)
            context.startActivity(starter)
        }
    }

    val mAdapter by lazy {
        MyOilDropletsCouponAdapter(1)
    }

    val headerView by lazy {
        View.inflate(mContext, R.layout.layout_super_oil_money_header, null)
    }

    /**
     * Sent unchanged as the first argument of getBalancePayments on every page request.
     */
    var add = -1
    override fun getLayoutId(): Int = R.layout.activity_super_oil_money

    override fun initView() {
        // The base class's title bar is hidden and the one inside activity_super_oil_money is
        // configured instead.
        titleBar!!.visibility = View.GONE
        type = intent.getIntExtra("type", 0)
        findViewById<TitleBarView>(R.id.title_bar)
            .setTitleMainText(if (type == 1) "超级加油金" else "加油金")
            .setDividerVisible(false)
            .setTitleMainTextColor(Color.WHITE)
            .setLeftTextDrawable(R.mipmap.back_white)
            .setOnLeftTextClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })

        StatusBarUtil.setTranslucentForImageView(mContext, findViewById<ImageView>(R.id.iv_icon))
        // The header is added before any data arrives, so it stays above the records in both
        // modes.
        mAdapter.addHeaderView(headerView)

        // null_view is lateinit, so it must be assigned here before loadData reaches its empty
        // branch, which adds it as a footer.
        null_view = View.inflate(mContext, R.layout.order_null_view, null)
        val noDateTx = null_view.findViewById<TextView>(R.id.no_data_tx)
        val emptyRetryView = null_view.findViewById<LinearLayout>(R.id.empty_retry_view)
        emptyRetryView.setBackgroundColor(Color.WHITE)
        noDateTx.text = "暂无收支明细"

        if (type == 1) {
            headerView.findViewById<TextView>(R.id.tv_title).text = "超级加油金明细"
        } else {
            headerView.findViewById<TextView>(R.id.tv_title).text = "加油金明细"
        }
    }

    override fun initDatas() {
        // Paging starts at 1; loadData reads the page back through getPage() both for the request
        // and to decide between replacing and appending.
        setPage(1)
    }

    private lateinit var null_view: View
    override fun loadData() {
        HttpRequestRepository.getInstance()
            .getBalancePayments(add, if (type == 0) "OILGOLD" else "SUPEROILGOLD", getPage())
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<BalancePaymentsEntity>() {
                override fun _onNext(entity: BalancePaymentsEntity) {
                    // A total of zero means the account has no records: the list is set, both
                    // refresh and load-more spinners are stopped, load-more is disabled and the
                    // empty-state view is shown as a footer.
                    if (entity.total == 0) {
                        mAdapter.setList(entity.list)
                        findViewById<SmartRefreshLayout>(R.id.sfl_refresh).finishLoadMore()
                        findViewById<SmartRefreshLayout>(R.id.sfl_refresh).finishRefresh()
                        findViewById<SmartRefreshLayout>(R.id.sfl_refresh).setEnableLoadMore(false)
                        // Footers are cleared first so repeated empty responses never stack
                        // several empty views.
                        mAdapter.removeAllFooterView()
                        mAdapter.addFooterView(null_view)
                    } else {
                        // Clears any empty-state footer left by an earlier empty response.
                        mAdapter.removeAllFooterView()
                        if (getPage() == 1) {
                            mAdapter.setList(entity.list)
                            // Re-enables load-more, which an earlier empty response may have
                            // turned off.
                            findViewById<SmartRefreshLayout>(R.id.sfl_refresh)
                                .setEnableLoadMore(true)
                        } else {
                            mAdapter.addData(entity.list!!)
                        }
                        mAdapter.loadMoreModule.loadMoreComplete()
                        // A page shorter than 10 items ends paging; for example, 7 records on page
                        // 3 are appended and then loadMoreEnd stops the load-more module.
                        if (entity.list!!.size < 10) {
                            mAdapter.loadMoreModule.loadMoreEnd()
                        }
                    }
                }

            })
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        return mAdapter
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, separately from paging, so the header balance is fetched again
        // whenever the screen comes back.
        HttpRequestRepository.getInstance().memberAsset()
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                    // Type 0 shows oilGold with its hint; every other type shows superOilGold with
                    // the super-account hint.
                    if (type == 0) {
                        headerView.findViewById<TextView>(R.id.tv_num)
                            .setText(entity.oilGold.finialDouble())
                        headerView.findViewById<TextView>(R.id.tv_hint)
                            .setText(
                                "·加油金来源：注册普通用户、开通一星油店、每日看视频签到、每完成任意一笔消费、购买油嘉汇特约加油卡" +
                                        "\n·加油金用于：加油卡充值抵扣"
                            )
                    } else {
                        headerView.findViewById<TextView>(R.id.tv_hint)
                            .setText(
                                "·超级加油金来源：购买油嘉汇特约加油卡、购买揩油专区商品" +
                                        "\n·超级加油金用于：加油卡充值抵扣"
                            )
                        headerView.findViewById<TextView>(R.id.tv_num)
                            .setText(entity.superOilGold.finialDouble())
                    }
                }
            })
    }
}
