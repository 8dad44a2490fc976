/*
 * Shows keyword search results for an area, with sort tabs, paging and a list of recommended goods
 * below them. loadData pages search results into mAdapterResult. Once the loaded count reaches the
 * server total, or the search fails, orderIsAll becomes true, and later load-more events page
 * getRecommendGoods into mAdapterRecommend on rv_goods instead. Each sort tab and each price
 * option in the popup sets a sort code, resets page to 0 and reloads. areaId, keyWord and
 * productCategoryId come in as intent extras set by the start helpers.
 */
package com.data.yjh.ui.home.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.SearchGoodsAdapter
import com.data.yjh.entity.HomeGoodsEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefActivity
import com.data.yjh.pop.ScreenSearchPop
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity
import com.zaltatia.libs.baselib.framework.tools.AppManager
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_search_result.*

import kotlin.jvm.JvmStatic

/**
 * 搜索结果页
 * */
class SearchResultActivity : NewBaseRefActivity() {
    lateinit var mAdapterRecommend: SearchGoodsAdapter
    lateinit var mAdapterResult: SearchGoodsAdapter

    var emptyView: View? = null
    var keyWord = ""
    /**
     * Fallback area; getAdapter replaces it with the "areaId" extra when one is present.
     */
    var areaId: Int = 65
    var productCategoryId: String = ""
    lateinit var pop: ScreenSearchPop
    /**
     * Sort code sent to search: "0" for 综合, "1" for newest, "2" for sales, "3" for lowest price
     * and "4" for highest price, as set by the handlers below.
     */
    var sort = "0"

    /**
     * Becomes true when the search list holds every result or the search request failed; from then
     * on, load-more fetches recommendations instead of more search pages.
     */
    var orderIsAll = false
    /**
     * Page number for recommendations, counted from 1; a value of 1 replaces the list and any
     * higher value appends to it.
     */
    var goodsPage = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_search_result
    }

    override fun initView() {
        mAdapterRecommend = SearchGoodsAdapter(areaId)
        // Load-more on the recommend adapter is ended at once, because the refresh layout's
        // listener handles paging for both lists.
        mAdapterRecommend.loadMoreModule.loadMoreComplete()
        mAdapterRecommend.loadMoreModule.loadMoreEnd(false)

        mAdapterResult.loadMoreModule.loadMoreComplete()
        mAdapterResult.loadMoreModule.loadMoreEnd(false)
        // Inflated with a null parent, so the empty view is only attached through setEmptyView.
        emptyView = View.inflate(mContext, R.layout.order_null_view, null)
        val noDataTx = emptyView!!.findViewById<TextView>(R.id.no_data_tx)
        noDataTx.text = "暂无搜索结果"
        mAdapterResult.setEmptyView(emptyView!!)
        mAdapterRecommend.addHeaderView(
            View.inflate(
                mContext,
                R.layout.order_recommend_header,
                null
            )
        )
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, 1)
        staggeredGridLayoutManager.gapStrategy =
            StaggeredGridLayoutManager.GAP_HANDLING_NONE

        rv_goods.layoutManager = GridLayoutManager(mContext, 2)
        rv_goods.adapter = mAdapterRecommend
        mRefreshLayout!!.setEnableLoadMore(true)
        mRefreshLayout!!.setEnableAutoLoadMore(true)
        // One load-more gesture serves both lists, and orderIsAll decides which one gets the next
        // page.
        mRefreshLayout!!.setOnLoadMoreListener {
            if (orderIsAll) {
                goodsPage++
                getRecommendGoods()
            } else {
                page++
                loadData()
            }
        }
        // Both lists turn off nested scrolling and touch focus, use a fixed size and have no item
        // animator, so page loads just insert rows without animation.
        rv_content.setNestedScrollingEnabled(false)
        rv_content.setFocusableInTouchMode(false)
        rv_goods.setNestedScrollingEnabled(false)
        rv_goods.setFocusableInTouchMode(false)
        rv_goods.setHasFixedSize(true)
        rv_goods.setItemAnimator(null)
        rv_content.setHasFixedSize(true)
        rv_content.setItemAnimator(null)

        iv_screen_all.setColorFilter(ContextCompat.getColor(mContext, R.color.color_333))
        // Each price option marks the 综合 tab as selected and relabels it, so the tab shows the
        // active order.
        pop = ScreenSearchPop(mContext, object : ScreenSearchPop.ClickCallBack {
            override fun onLow() {
                tv_screen_all.text = "价格最低"
                tv_screen_all.isSelected = true
                tv_screen_sale.isSelected = false
                tv_screen_new.isSelected = false
                sort = "3"
                page = 0
                loadData()
            }

            override fun onAll() {
                tv_screen_all.text = "综合"
                tv_screen_all.isSelected = true
                tv_screen_sale.isSelected = false
                tv_screen_new.isSelected = false
                sort = "0"
                page = 0
                loadData()
            }

            override fun onHigh() {
                tv_screen_all.text = "价格最高"
                tv_screen_all.isSelected = true
                tv_screen_sale.isSelected = false
                tv_screen_new.isSelected = false
                sort = "4"
                page = 0
                loadData()
            }
        })
        // The sort popup is anchored to the 综合 tab it updates.
        tv_screen_all.setOnClickListener {
            XPopup.Builder(mContext)
                .atView(tv_screen_all)
                .asCustom(pop).show()
        }
        tv_screen_sale.setOnClickListener {
            tv_screen_all.text = "综合"
            tv_screen_all.isSelected = false
            tv_screen_sale.isSelected = true
            tv_screen_new.isSelected = false
            sort = "2"
            page = 0
            loadData()
        }
        tv_screen_new.setOnClickListener {
            tv_screen_all.text = "综合"
            tv_screen_all.isSelected = false
            tv_screen_sale.isSelected = false
            tv_screen_new.isSelected = true
            sort = "1"
            page = 0
            loadData()
        }


    }


    override fun initDatas() {
        // A missing extra becomes the text "null" through the string template.
        keyWord = "${intent.getStringExtra("keyWord")}"
        // The three-argument start helper never sets this extra, so the value becomes "null";
        // loadData maps that to an empty category.
        productCategoryId = "${intent.getStringExtra("productCategoryId")}"
        rtv_name.text = keyWord
        rtv_name.setOnClickListener {
            // If the search input page is already in the stack, closing this page returns to it;
            // if not, it is opened with the same areaId first.
            if (AppManager.getInstance()
                    .existActivity(SearchContentActivity::class.java.name)
            ) {
                finish()
            } else {
                SearchContentActivity.start(mContext, areaId)
                finish()
            }

        }
    }

    override fun loadData() {
        HttpRequestRepository.getInstance()
            .search(
                keyWord,
                "23",
                sort, page,
                if ("null" == productCategoryId || TextUtils.isEmpty(productCategoryId)) "" else productCategoryId,
                areaId
            )
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<BaseListEntity<HomeGoodsEntity.ListEntity>>() {
                // At page 0 the list is replaced and the pull-to-refresh ends; at later pages the
                // new items are appended, and a null list adds nothing.
                override fun _onNext(entity: BaseListEntity<HomeGoodsEntity.ListEntity>) {
                    if (page == 0) {
                        mRefreshLayout!!.finishRefresh()
                        mAdapterResult.setList(entity.list)
                    } else {
                        entity.list?.let {
                            mAdapterResult.addData(it)
                        }
                    }
                    mRefreshLayout!!.finishLoadMore()
                    // For example, with total 25, two earlier loads giving 20 items leave this
                    // false, and a load that brings the count to 25 sets it true. An empty result
                    // with total 0 also sets it true, so the empty view shows and recommendations
                    // load.
                    orderIsAll = mAdapterResult.data.size == entity.total
                    mAdapterResult.isUseEmpty = mAdapterResult.data.isEmpty()
                    LogUtils.e(
                        ">>>>size =  ${mAdapterResult.data.size}  " +
                                "----    orderIsAll = $orderIsAll"
                    );
                    if (orderIsAll) {
                        mAdapterResult.loadMoreModule.loadMoreComplete()
                        mAdapterResult.loadMoreModule.loadMoreEnd(false)
                        goodsPage = 1
                        getRecommendGoods()
                    }
                }

                // A failed search is treated as the end of the results, so the user still gets
                // recommendations.
                override fun _onError(e: String) {
                    super._onError(e)
                    orderIsAll = true
                    goodsPage = 1
                    mAdapterResult.loadMoreModule.loadMoreComplete()
                    mAdapterResult.loadMoreModule.loadMoreEnd(false)
                    getRecommendGoods()
                }
            })
    }

    /**
     * Fetches one page of recommendations for the current area at goodsPage, either after the
     * search runs out or on a load-more once orderIsAll is true.
     */
    fun getRecommendGoods() {
        HttpRequestRepository.getInstance()
            .getProductGoodsList(areaId.toString(), -1, goodsPage)
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<BaseListEntity<HomeGoodsEntity.ListEntity>>() {
                override fun _onNext(entity: BaseListEntity<HomeGoodsEntity.ListEntity>) {
                    if (goodsPage == 1) {
                        mRefreshLayout!!.finishRefresh()
                        mAdapterRecommend.setList(entity.list)
                    } else {
                        entity.list?.let {
                            mAdapterRecommend.addData(it)
                        }
                    }
                    mRefreshLayout!!.finishLoadMore()
                }
            })
    }

    /**
     * Two-column grid for the list whose adapter getAdapter returns.
     */
    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(mContext, 2)
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        // The base class gets the result adapter here, so areaId is read from the intent before
        // mAdapterResult is built with it.
        areaId = intent.getIntExtra("areaId", areaId)
        mAdapterResult = SearchGoodsAdapter(areaId)
        return mAdapterResult
    }

    companion object {
        @JvmStatic
        fun start(context: Context, keyWord: String, areaId: Int) {
            context.startActivity(
                Intent(context, SearchResultActivity::class.java)
                    .putExtra("areaId", areaId)
                    .putExtra("keyWord", keyWord)
            )
        }

        @JvmStatic
        fun start(
            context: Context, keyWord: String,
            productCategoryId: String, areaId: Int
        ) {
            context.startActivity(
                Intent(context, SearchResultActivity::class.java)
                    .putExtra("keyWord", keyWord)
                    .putExtra("areaId", areaId)
                    .putExtra("productCategoryId", productCategoryId)
            )
        }
    }
}
