/*
 * Shows one category's exchange goods as a paged two-column grid and opens a goods detail page on
 * tap. newInstance packs the category id, name and picture into arguments, and initData copies
 * them into fields. getData requests the current page for cid with the fixed value 67 and passes
 * the results to loadModeAndRefresh. The same 67 is passed when a tap opens
 * OilGoodsDetailsActivity.
 */
package com.data.yjh.ui.home

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.data.yjh.R
import com.data.yjh.adapter.ExchangeGoodsAdapter
import com.data.yjh.entity.HomeGoodsEntity.ListEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefFragment
import com.data.yjh.ui.home.activity.OilGoodsDetailsActivity
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity
import com.zaltatia.libs.baselib.widget.title.TitleBarView

//兑换区域Fragment
class ExchangeAreaFragment : NewBaseRefFragment() {

    /**
     * Empty until initData reads the "cid" argument; getData sends it as the category filter.
     */
    var cid: String = ""//分类id
    var cname: String = ""//分类名称
    var cpic: String = ""//分类图片
    /**
     * Built on first access, which happens in initView when the click listener is attached, so
     * mContext must be set by then.
     */
    val mAdapter: ExchangeGoodsAdapter by lazy { ExchangeGoodsAdapter(mContext!!) }


    companion object {
        fun newInstance(cid: String, cname: String, cpic: String): ExchangeAreaFragment {

            val args = Bundle()
            val fragment = ExchangeAreaFragment()
            args.putString("cid", cid)
            args.putString("cname", cname)
            args.putString("cpic", cpic)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_ref_and_load
    }

    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        val view = requireView()
        setEasyStatusView(view.findViewById(R.id.esv_main))
        loading()
        // Adds 12 dp of left padding only, converted to pixels, to the grid.
        view.findViewById<RecyclerView>(R.id.rv_content)
            .setPadding(TitleBarView.dip2px(12f), 0, 0, 0)
        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

                // Passes the tapped row's id as a string along with 67.
                OilGoodsDetailsActivity.start(
                    mContext, (mAdapter.data[position] as ListEntity).id.toString()
                    , 67
                )
            }
        })
    }

    override fun initData() {
        // Each argument falls back to an empty string when it is missing.
        cid = requireArguments().getString("cid", "")
        cname = requireArguments().getString("cname", "")
        cpic = requireArguments().getString("cpic", "")
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // Two columns per row, used instead of the base layout manager.
        return GridLayoutManager(mContext, 2)

    }

    override fun getData() {
        HttpRequestRepository.getInstance()
            .getExchangeGoodsList(67, cid, page)
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<BaseListEntity<ListEntity>>() {
                override fun _onNext(entity: BaseListEntity<ListEntity>) {
                    loadModeAndRefresh(mAdapter, entity.list)
                }
            })

    }

    override fun getAdapter(): BaseQuickAdapter<*, *>? {
        return mAdapter

    }
}
