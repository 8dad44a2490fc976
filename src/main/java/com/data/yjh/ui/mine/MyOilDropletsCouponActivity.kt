/*
 * Shows a paged list of balance records for one of two accounts, chosen by the integer type extra.
 * Type 1 means oil droplets and is queried with the code DRIB; any other value means growth value
 * and is queried with JOIL. getAdapter reads the type and builds the adapter, and initView uses
 * both, so it depends on getAdapter having run first. initView fills a list header with the total
 * passed in as cp, a description for the type and a filter popup. The filter sets add and restarts
 * at page 1; loadData then fetches a page for the current add, type and page and either replaces
 * or appends the list.
 */
package com.data.yjh.ui.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.MyOilDropletsCouponAdapter
import com.data.yjh.entity.BalancePaymentsEntity
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefActivity
import com.data.yjh.pop.BalancePaymentPop
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 我的油滴/成长值页面
 */
class MyOilDropletsCouponActivity : NewBaseRefActivity() {

    /**
     * start opens the page with the account type (1 for oil droplets, anything else for growth
     * value) and the total that the header shows as cp.
     */
    companion object {
        @JvmStatic
        fun start(context: Context, type: Int, cp: Double) {
            val starter = Intent(context, MyOilDropletsCouponActivity::class.java).putExtra("type", type).putExtra("cp", cp)
            context.startActivity(starter)
        }
    }

    /**
     * Total shown in the header; initView reads it from the cp extra and falls back to 0.0 when
     * the extra is absent.
     */
    var cp: Double = 0.0

    override fun getLayoutId(): Int {
        return R.layout.act_my_oil_droplets_coupon
    }

    /**
     * Account selector, set from the type extra in getAdapter; it is only ever compared with 1, so
     * 0 or any other value gives the growth-value view.
     */
    var type: Int = 0
    lateinit var headerView: View

    override fun initView() {
        titleBar!!.visibility = View.GONE

        // The header is inflated with no parent and then attached to the adapter, so its child
        // views are looked up through headerView rather than the activity; mAdapter must already
        // exist at this point.
        headerView = View.inflate(mContext, R.layout.layout_oil_droplets_header, null)
        mAdapter.addHeaderView(headerView)
        cp = intent.getDoubleExtra("cp", 0.0)
        headerView.findViewById<TextView>(R.id.tv_value).text = NumberUtils.killling(cp)

        // The send icon starts hidden; for type 1, initDatas may show it for business users, while
        // the else branch below shows it straight away.
        headerView.findViewById<ImageView>(R.id.iv_send).visibility = View.GONE
        if (type == 1) {
            headerView.findViewById<TextView>(R.id.tv_title).text = "总额"
            findViewById<TitleBarView>(R.id.title_bar).setTitleMainText("国联油滴")
            headerView.findViewById<TextView>(R.id.tv_desc).text = SpanUtils()
                    .append("•来源：")
                    .append("余额充值获得\n")
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_999))
                    .append("•使用：")
                    .append("加油")
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_999))
                    .create()
        } else {
            findViewById<TitleBarView>(R.id.title_bar).setTitleMainText("成长值")
            headerView.findViewById<TextView>(R.id.tv_title).text = "总额"
            headerView.findViewById<ImageView>(R.id.iv_send).visibility = View.VISIBLE
            headerView.findViewById<TextView>(R.id.tv_desc).text = SpanUtils()
                    .append("•成长值来源：")
                    .append("开通油店、签到、得余额的地方同比例送成长值\n")
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_999))
                    .append("•成长值用于：")
                    .append("正向专区抵扣、话费抵扣、购买油友卡、购买广告码")
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_999))
                    .create()
        }
        // Sets the title again by type, clears the left text and makes a tap on that left text
        // close the page.
        findViewById<TitleBarView>(R.id.title_bar).setLeftText("")
                .setTitleMainText(if (type == 1) "国联油滴" else "成长值")
                .setOnLeftTextClickListener {
                    finish()
                }

        // The filter button opens a popup anchored to itself. Each choice sets add (0 spending, 1
        // income, -1 all), relabels the button and reloads from page 1, so the new results replace
        // the old pages.
        headerView.findViewById<RadiusTextView>(R.id.rtv_screen).setOnClickListener {


            XPopup.Builder(mContext).atView(headerView.findViewById<RadiusTextView>(R.id.rtv_screen))
                    .asCustom(BalancePaymentPop(mContext, object : BalancePaymentPop.ClickCallBack {
                        override fun onSpending() {
                            add = 0
                            page = 1
                            headerView.findViewById<RadiusTextView>(R.id.rtv_screen).text = "支出"
                            loadData()
                        }

                        override fun onIncome() {
                            add = 1
                            page = 1
                            headerView.findViewById<RadiusTextView>(R.id.rtv_screen).text = "收入"
                            loadData()
                        }

                        override fun onAll() {
                            add = -1
                            page = 1
                            headerView.findViewById<RadiusTextView>(R.id.rtv_screen).text = "全部"
                            loadData()
                        }

                    })).show()

        }
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        //重置"没有更多数据"状态，从第一页重新加载
        refreshlayout.setNoMoreData(false)
        page = 1
        loadData()

    }

    /**
     * For type 1 the send icon appears only when the user info request returns business == 1, and
     * a tap opens OilAsGiftActivity with 0. For other types the icon is already visible and a tap
     * opens it with 1.
     */
    override fun initDatas() {
        if (type == 1) {
            HttpRequestRepository.getInstance().userInfo
                    .compose(bindToLifecycle())
                    .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                        override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                            //商家才有赠送
                            val userInfoBean = entity
                            if (userInfoBean.business == 1) {
                                headerView.findViewById<ImageView>(R.id.iv_send).visibility = View.VISIBLE
                                headerView.findViewById<ImageView>(R.id.iv_send).setOnClickListener {
                                    OilAsGiftActivity.start(mContext, 0)
                                }
                            }
                        }
                    })
        } else {
            headerView.findViewById<ImageView>(R.id.iv_send).setOnClickListener {
                OilAsGiftActivity.start(mContext, 1)
            }
        }
    }

    /**
     * Reads type before creating the adapter because MyOilDropletsCouponAdapter takes it as an
     * argument; initView later relies on both type and mAdapter.
     */
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        type = intent.getIntExtra("type", 0)
        mAdapter = MyOilDropletsCouponAdapter(type)
        return mAdapter
    }


    lateinit var mAdapter: MyOilDropletsCouponAdapter
    /**
     * Income or expense filter, sent as the first argument of getBalancePayments; it starts at -1,
     * the same value the All choice sets.
     */
    var add: Int = -1

    override fun loadData() {
        // The record kind string follows type: DRIB for 1, JOIL otherwise.
        HttpRequestRepository.getInstance().getBalancePayments(add, if (type == 1) "DRIB" else "JOIL", page)
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultSubscriber<BalancePaymentsEntity>() {
                    override fun _onNext(entity: BalancePaymentsEntity) {
                        content()
                        // Page 1 replaces the whole list and ends the pull-to-refresh animation;
                        // later pages are appended to what is already shown.
                        if (page == 1) {
                            mAdapter.setList(entity.list)
                            mRefreshLayout!!.finishRefresh()
                        } else {
                            mAdapter.addData(entity.list!!)
                        }
                        mAdapter.loadMoreModule.loadMoreComplete()
                        // A page with fewer than 10 records is treated as the last one, so loading
                        // more stops; for example, 7 records on page 3 end paging, while exactly
                        // 10 leave it open.
                        if (entity.list!!.size < 10) mAdapter.loadMoreModule.loadMoreEnd(false)
                        // The check uses the accumulated data rather than this page alone, so an
                        // empty later page keeps earlier rows on screen.
                        if (mAdapter.data.isEmpty()) {
                            empty()
                        }
                    }

                })
    }
}
