/*
 * Shows a two-column grid of goods fetched page by page from a signed remote goods-list request.
 * Pull-to-refresh resets to page 1 and the adapter's load-more increments the page, and both paths
 * call getData, which shares the page counter with the response handlers. The type argument
 * chooses between two request variants, and tapping any cell opens the detail screen for that
 * goods ID.
 */
package com.data.yjh.ui.dtktb.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.LogUtils
import com.data.yjh.R
import com.data.yjh.adapter.JhShopMallSelectGoodsAdapter
import com.data.yjh.entity.TbGoodsBean
import com.data.yjh.entity.TbHotSearchEntity
import com.data.yjh.http.DTKRetrofitHelp
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.newbase.NewBaseFragment
import com.data.yjh.tools.dispatchDefault
import com.data.yjh.ui.dtktb.activity.TBGoodsDetailsActivity
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import java.util.Locale

class JhShoppingMallSelectChildFragment : NewBaseFragment() {
    /**
     * This is the 1-based page sent with each request; it is rolled back on a failed load-more so
     * the next attempt asks for the same page again.
     */
    var page = 1

    var sort = "0" //排序类型
    val appKey = "YOUR_DTK_APP_KEY"
    val key = "YOUR_DTK_APP_SECRET"
    var type = 1//为 0 时商品列表请求多传一个参数

    companion object {
        /**
         * Stores type in the arguments Bundle so that initData can read it back, including after
         * the fragment is recreated.
         */
        fun newInstance(type: Int): JhShoppingMallSelectChildFragment {
            val args = Bundle()
            val fragment = JhShoppingMallSelectChildFragment()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This is created lazily on first access, so mContext must already be non-null when initView
     * first touches it.
     */
    val mAdapter by lazy { JhShopMallSelectGoodsAdapter(mContext!!) }

    override fun getLayoutId() = R.layout.layout_ref_and_load

    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        view!!.findViewById<RecyclerView>(R.id.rv_content).layoutManager =
            GridLayoutManager(mContext, 2)
        view!!.findViewById<RecyclerView>(R.id.rv_content).adapter = mAdapter
        view!!.findViewById<RecyclerView>(R.id.rv_content)
            .setPadding(TitleBarView.dip2px(7f), 0, 0, 0)
        // Paging is driven by the adapter's load-more module, so the refresh layout's own
        // load-more is turned off to avoid a second trigger.
        view!!.findViewById<SmartRefreshLayout>(R.id.sfl_refresh).setEnableLoadMore(false)

        mAdapter.loadMoreModule.setOnLoadMoreListener {
            ++page
            getData()
        }

        view!!.findViewById<SmartRefreshLayout>(R.id.sfl_refresh).setOnRefreshListener {
            page = 1
            getData()
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            //点击查看详情
            TBGoodsDetailsActivity.start(mContext!!, (mAdapter.data.get(position) as TbGoodsBean).goodsId)
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            //点击查看详情
            TBGoodsDetailsActivity.start(mContext!!,
                (mAdapter.data.get(position) as TbGoodsBean).goodsId)
        }
    }

    /**
     * getData chooses the request shape from type, so it depends on this having run first;
     * requireArguments throws if the fragment was built without newInstance.
     */
    override fun initData() {
        type = requireArguments().getInt("type")
    }


    override fun getData() {
        val timer: String = System.currentTimeMillis().toString() + ""
        // Gives a six-digit value from 100000 to 999999; for example, random 0.5 becomes 5.5 ×
        // 100000 = 550000.
        val nonce = ((Math.random() * 9 + 1) * 100000).toInt().toString()
        //签名：appKey、timer、nonce、key 拼接后取 MD5 并转大写
        val sign = "appKey=" + appKey + "&timer=" + timer + "&nonce=" + nonce + "&key=" + key
        // The timer and nonce used in the signature are also sent as request parameters, so the
        // server can rebuild the same string.
        val s = EncryptUtils.encryptMD5ToString(sign)
        val signRan = s.uppercase(Locale.getDefault())
        // Both branches send identical parameters and handle responses identically, except that
        // type 0 appends one extra trailing "1".
        if (type == 0) {
            DTKRetrofitHelp.getIns().service.getGoodsList(appKey,
                "v1.1.0",
                signRan,
                nonce,
                timer,
                page,
                "10",
                sort,
                "",
                "1",
                "1").dispatchDefault().compose(bindToLifecycle())
                .safeSubscribe(object : DefaultSubscriber<TbHotSearchEntity>() {
                    override fun _onNext(entity: TbHotSearchEntity) {
                        // The refresh spinner is stopped on every response, including load-more
                        // responses where it was never shown.
                        view!!.findViewById<SmartRefreshLayout>(R.id.sfl_refresh)
                            .finishRefresh()

                        LogUtils.e(">> code = " + entity.code)
                        if (entity.code == 0) {
                            LogUtils.e("size = " + entity.data!!.list.size)
                            // Page 1 replaces the list, which clears stale items after a
                            // pull-to-refresh, while later pages are appended.
                            if (page == 1) mAdapter.setList(entity.data!!.list)
                            else mAdapter.addData(entity.data!!.list)
                            mAdapter.loadMoreModule.loadMoreComplete()
                            // Fewer than the requested 10 items means there is no further page;
                            // for example, page 3 returning 4 items appends them and then shows
                            // the end footer.
                            if (entity.data!!.list.size < 10) {
                                mAdapter.loadMoreModule.loadMoreEnd()
                            }
                        } else if (page > 1) {
                            // A non-zero code on a later page undoes the increment made by the
                            // load-more listener, but a page 1 failure keeps the current list and
                            // page unchanged.
                            page--
                            mAdapter.loadMoreModule.loadMoreFail()
                        }
                    }

                    // Network or parse errors follow the same rollback rule as a non-zero code:
                    // page is only decremented above 1.
                    override fun _onError(e: String) {
                        super._onError(e)
                        view!!.findViewById<SmartRefreshLayout>(R.id.sfl_refresh)
                            .finishRefresh()
                        if (page > 1) {
                            page--
                            mAdapter.loadMoreModule.loadMoreFail()
                        }
                    }
                })
        } else {
            // Same request without the extra trailing flag; results are handled exactly as in the
            // type 0 branch.
            DTKRetrofitHelp.getIns().service.getGoodsList(appKey,
                "v1.1.0",
                signRan,
                nonce,
                timer,
                page,
                "10",
                sort,
                "",
                "1").dispatchDefault().compose(bindToLifecycle())
                .safeSubscribe(object : DefaultSubscriber<TbHotSearchEntity>() {
                    override fun _onNext(entity: TbHotSearchEntity) {
                        view!!.findViewById<SmartRefreshLayout>(R.id.sfl_refresh)
                            .finishRefresh()

                        LogUtils.e(">> code = " + entity.code)
                        if (entity.code == 0) {
                            LogUtils.e("size = " + entity.data!!.list.size)
                            if (page == 1) mAdapter.setList(entity.data!!.list)
                            else mAdapter.addData(entity.data!!.list)
                            mAdapter.loadMoreModule.loadMoreComplete()
                            // The threshold of 10 matches the page size sent in the request.
                            if (entity.data!!.list.size < 10) {
                                mAdapter.loadMoreModule.loadMoreEnd()
                            }
                        } else if (page > 1) {
                            page--
                            mAdapter.loadMoreModule.loadMoreFail()
                        }
                    }

                    override fun _onError(e: String) {
                        super._onError(e)
                        view!!.findViewById<SmartRefreshLayout>(R.id.sfl_refresh)
                            .finishRefresh()
                        // Page 1 never decrements, so page stays at least 1.
                        if (page > 1) {
                            page--
                            mAdapter.loadMoreModule.loadMoreFail()
                        }
                    }
                })
        }

    }
}
