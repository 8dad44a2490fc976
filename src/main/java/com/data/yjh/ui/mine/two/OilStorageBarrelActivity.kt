/*
 * Shows a paged list of income and expense records for the "OIL" balance, which the user can
 * filter by direction. The fields `add` and `page` are shared between the filter popup, the
 * refresh listener and `loadData`. Each caller sets them before calling `loadData`, which sends
 * them to `getBalancePayments`. When the result arrives, page 1 replaces the list and later pages
 * are appended. The refresh and load-more indicators are closed on both success and error, so a
 * gesture never stays stuck spinning.
 */
package com.data.yjh.ui.mine.two

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.data.yjh.R
import com.data.yjh.adapter.MyOilDropletsCouponAdapter
import com.data.yjh.entity.BalancePaymentsEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.pop.BalancePaymentPop
import com.data.yjh.pop.SignRulePop
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_oil_storege_barrel.*

/**
 *  我的油桶
 */
class OilStorageBarrelActivity : NewBaseActivity() {


    // Inflated once in initView and given to the adapter as its empty view; it only shows while
    // isUseEmpty is true and the list is empty.
    private lateinit var null_view: View
    // One-based page index sent with each request. It is reset to 1 by refresh or a filter change,
    // raised by load-more, and stepped back after a failed load-more.
    @JvmField
    var page = 1
    private lateinit var mAdapter: MyOilDropletsCouponAdapter
    // Direction filter sent as the first request argument: -1 for all, 0 for spending and 1 for
    // income, as set by the popup callbacks below.
    var add = -1

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, OilStorageBarrelActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_oil_storege_barrel
    }

    override fun initView() {
        titleBar!!.setRightTextDrawable(R.mipmap.oil_yiwen_black)
                .setOnRightTextClickListener(View.OnClickListener {
                    // The icon on the right of the title bar opens a popup that explains where the
                    // balance comes from and what it can be used for.
                    XPopup.Builder(mContext).asCustom(SignRulePop(mContext, "余额说明",
                            "来源：拼团、商品购买、话费充值" +
                                    "\n\n使用：申请油卡、转换到国联油滴、话费抵扣")).show()
                })
                .setOnLeftTextClickListener(View.OnClickListener {
                    finish()
                })

        mAdapter = MyOilDropletsCouponAdapter(4)
        rv_content.layoutManager = LinearLayoutManager(mContext)
        rv_content.adapter = mAdapter
        // The adapter's own load-more footer is ended and hidden so that paging is driven only by
        // sfl_refresh.
        mAdapter!!.loadMoreModule.loadMoreComplete()
        mAdapter!!.loadMoreModule.loadMoreEnd(true)

        // Inflated with a null parent because the adapter attaches it itself.
        null_view = View.inflate(mContext, R.layout.order_null_view, null)
        mAdapter.setEmptyView(null_view)
        mAdapter.isUseEmpty = true
        var no_data_tx = null_view.findViewById<TextView>(R.id.no_data_tx)
        val viewById = null_view.findViewById<LinearLayout>(R.id.empty_retry_view)
        viewById.setBackgroundColor(Color.WHITE)
        no_data_tx.setText("暂无收支明细")


        // The popup anchored to this button changes the filter, and the button's text is updated
        // to the matching label.
        rtv_screen.setOnClickListener {

            XPopup.Builder(mContext).atView(rtv_screen).asCustom(
                    BalancePaymentPop(mContext, object : BalancePaymentPop.ClickCallBack {
                // Each callback sets page to 1 before loading, so the new filter's first page
                // replaces the old list instead of being appended to it.
                override fun onSpending() {
                    add = 0
                    page = 1
                    rtv_screen.text = "支出"
                    loadData()
                }

                override fun onIncome() {
                    add = 1
                    page = 1
                    rtv_screen.text = "收入"
                    loadData()
                }

                override fun onAll() {
                    add = -1
                    page = 1
                    rtv_screen.text = "全部"
                    loadData()
                }

            })
            ).show()
        }


        sfl_refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the request; if the request fails, onError lowers it
                // again.
                page++
                loadData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                loadData()
            }
        })

    }

    override fun initDatas() {
    }

    override fun loadData() {
        HttpRequestRepository.getInstance().getBalancePayments(add, "OIL", page)
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultSubscriber<BalancePaymentsEntity>() {
                    override fun _onNext(entity: BalancePaymentsEntity) {
                        // With a total of zero, the returned list is shown through the empty view
                        // and load-more is turned off. Only a later page-1 result with data turns
                        // it back on.
                        if (entity.total == 0) {
                            mAdapter.isUseEmpty = true
                            mAdapter.setList(entity.list)
                            sfl_refresh.finishLoadMore()
                            sfl_refresh.finishRefresh()
                            sfl_refresh.setEnableLoadMore(false)
                            return
                        }
                        mAdapter.isUseEmpty = false
                        // Page 1 re-enables load-more, because an earlier short or empty result
                        // may have switched it off.
                        if (page == 1) {
                            mAdapter.setList(entity.list)
                            sfl_refresh.setEnableLoadMore(true)
                        } else {
                            mAdapter.addData(entity.list!!)
                        }
                        sfl_refresh.finishRefresh()
                        sfl_refresh.finishLoadMore()
                        // A page with fewer than 10 items is taken as the last one. For example, 7
                        // items on page 3 turns load-more off, while exactly 10 items leaves it on
                        // and the next request decides.
                        if (entity.list!!.size < 10) {
                            sfl_refresh.setEnableLoadMore(false)
                        }

                    }

                    override fun onError(e: Throwable) {
                        // A failed load-more steps the page back so that the next attempt asks
                        // for the same page again.
                        if (page > 1) {
                            page--
                        }
                        // Both finish calls are made because either gesture, refresh or load-more,
                        // may have started this request.
                        sfl_refresh.finishRefresh()
                        sfl_refresh.finishLoadMore()
                        super.onError(e)
                    }
                })
    }
}
