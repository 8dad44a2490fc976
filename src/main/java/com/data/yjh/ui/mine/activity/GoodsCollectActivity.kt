/*
 * Shows the user's collected goods as a paged list, with an edit mode for picking several entries
 * and removing them from the collection. initView reads mAdapter, so getAdapter must run before
 * it. loadData fetches the page held in the shared page counter. Page 1 replaces the list, and any
 * later page is appended. selList holds the picked entries and is cleared whenever page 1 reloads
 * or a removal succeeds. A bus event, a pull-to-refresh or a successful removal each restart from
 * page 1.
 */
package com.data.yjh.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.GoodsCollectAdapter
import com.data.yjh.entity.GoodsCollectEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefActivity
import com.data.yjh.ui.dtktb.activity.TBGoodsDetailsActivity
import com.data.yjh.ui.home.activity.GroupGoodsDetailsActivity
import com.data.yjh.ui.home.activity.OilGoodsDetailsActivity
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.scwang.smart.refresh.layout.api.RefreshLayout

import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class GoodsCollectActivity : NewBaseRefActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, GoodsCollectActivity::class.java)
            context.startActivity(starter)
        }
    }

    lateinit var mAdapter: GoodsCollectAdapter
    lateinit var emptyView: View

    override fun getLayoutId(): Int = R.layout.layout_order_ref_and_load

    override fun initDatas() {

    }

    override fun initView() {
        titleBar!!.setRightText("编辑")
            .setOnRightTextClickListener {
                // mAdapter.type is 1 in normal mode and 2 in edit mode. Each tap flips the mode,
                // shows or hides the bottom bar and swaps the button label.
                if (mAdapter.type == 1) {
                    mAdapter.type = 2
                    findViewById<LinearLayout>(R.id.llayout_goods_collect).visibility = View.VISIBLE
                    titleBar!!.setRightText("完成")
                } else {
                    mAdapter.type = 1
                    findViewById<LinearLayout>(R.id.llayout_goods_collect).visibility = View.GONE
                    titleBar!!.setRightText("编辑")
                }
                // A full redraw is used because every row's look depends on the mode, not just one
                // row.
                mAdapter.notifyDataSetChanged()
            }
        emptyView = View.inflate(mContext, R.layout.order_null_view, null)
        mAdapter.setEmptyView(emptyView)
        emptyView.findViewById<TextView>(R.id.no_data_tx).text = "暂无收藏的商品"
        findViewById<RecyclerView>(R.id.rv_goods).visibility = View.GONE
        mRefreshLayout!!.setEnableLoadMore(true)
        mRefreshLayout!!.setEnableAutoLoadMore(true)
        mRefreshLayout!!.setOnLoadMoreListener {
            // page is raised before the call, so loadData sees a value above 1 and appends instead
            // of replacing.
            page++;loadData()
        }
        // A child tap flips isSelect and adds or removes the entry in selList in the same step.
        // This keeps the count label equal to the number of flagged rows and stops the same entry
        // being added twice.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if ((mAdapter.data[position] as GoodsCollectEntity).isSelect) {
                (mAdapter.data[position] as GoodsCollectEntity).isSelect = false
                selList.remove(mAdapter.data[position] as GoodsCollectEntity)
            } else {
                (mAdapter.data[position] as GoodsCollectEntity).isSelect = true
                selList.add(mAdapter.data[position] as GoodsCollectEntity)
            }
            mAdapter.notifyItemChanged(position)
            findViewById<TextView>(R.id.tv_choose_num).text = "已选" + selList.size + "件"

        }
        // In edit mode, a tap on the row does nothing, so only child taps change the selection.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (mAdapter.type == 2) {
                return@setOnItemClickListener
            }
            // supportPayType picks the detail screen. "69" and "70" open the group screen. "64",
            // "71" and "73" open the oil screen with the type parsed to an Int, so "71" is passed
            // as 71. Any other value opens the TB screen.
            when ((mAdapter.data[position] as GoodsCollectEntity).supportPayType) {
                "64", "71", "73", "69", "70" -> {
                    if ((mAdapter.data[position] as GoodsCollectEntity).supportPayType== "69" || (mAdapter.data[position] as GoodsCollectEntity).supportPayType== "70") {
                        GroupGoodsDetailsActivity.start(mContext,
                            (mAdapter.data[position] as GoodsCollectEntity).productId)
                    } else {
                        OilGoodsDetailsActivity.start(mContext,
                            (mAdapter.data[position] as GoodsCollectEntity).productId,
                            (mAdapter.data[position] as GoodsCollectEntity).supportPayType.toInt())
                    }
                }

                else -> {
                    TBGoodsDetailsActivity.start(mContext,
                        (mAdapter.data[position] as GoodsCollectEntity).productId)
                }
            }
        }
        // Sends the productIds of every picked entry in one request. On success, the list restarts
        // at page 1 and the selection and its count reset.
        findViewById<RadiusTextView>(R.id.rtv_delete).setOnClickListener {
            val list = ArrayList<String>()
            selList.forEach {
                list.add(it.productId)
            }
            HttpRequestRepository.getInstance().unCollectGoods(list)
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                    override fun _onNext(entity: Any) {
                        page = 1
                        loadData()
                        selList.clear()
                        findViewById<TextView>(R.id.tv_choose_num).text =
                            "已选" + selList.size + "件"
                    }
                })
        }
    }

    /**
     * Posting to this tag reloads from page 1 on the main thread. The id argument is not read.
     */
    @Subscriber(tag = "REFRESH_GOODS_COLLECT", mode = ThreadMode.MAIN)
    fun refresh(id: Int) {
        page = 1
        loadData()
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        mAdapter = GoodsCollectAdapter(mContext)
        return mAdapter
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        // Clears any earlier end-of-list state, so load-more works again after a refresh.
        refreshlayout.setNoMoreData(false)
        page = 1
        loadData()
    }

    override fun loadData() {
        HttpRequestRepository.getInstance()
            .goodsCollectList(page)
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<BaseListEntity<GoodsCollectEntity>>() {
                override fun _onNext(entity: BaseListEntity<GoodsCollectEntity>) {
                    // Page 1 replaces the whole list, so old selections point at entries no longer
                    // shown and are dropped.
                    if (page == 1) {
                        mRefreshLayout!!.finishRefresh()
                        mAdapter.setList(entity.list)
                        selList.clear()
                        findViewById<TextView>(R.id.tv_choose_num).text = "已选" + selList.size + "件"
                    } else entity.list?.let { mAdapter.addData(it) }
                    mRefreshLayout!!.finishLoadMore()
                    // The empty view is used only when no data remains after this page is applied.
                    mAdapter.isUseEmpty = mAdapter.data.isEmpty()
                    // Fewer than 10 entries, or none, is taken as the last page. For example, a
                    // page of 7 ends further loading.
                    if (entity.list == null || entity.list.size < 10) {
                        mAdapter.loadMoreModule.loadMoreComplete()
                        mAdapter.loadMoreModule.loadMoreEnd()
                    }
                }
            })

    }

    /**
     * Shared by the child-click handler, the delete button and loadData, which all read or reset
     * it.
     */
    var selList: MutableList<GoodsCollectEntity> = ArrayList()

}
