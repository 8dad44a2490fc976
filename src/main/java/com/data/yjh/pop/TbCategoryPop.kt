/*
 * A drop-down popup that lays out the caller's category list in a four-column grid. Tapping an
 * entry passes that entry and its index to ClickSortCallBack.sort and then closes the popup. The
 * tv_close view closes it without calling the callback.
 */
package com.data.yjh.pop

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.data.yjh.R
import com.data.yjh.adapter.JhPopCategoryAdapter
import com.data.yjh.entity.TBSuperCategoryChildBean
import com.lxj.xpopup.impl.PartShadowPopupView

class TbCategoryPop(
    var mContext: Context,
    var mClickSortCallBack: ClickSortCallBack,
    var data: List<TBSuperCategoryChildBean>
) : PartShadowPopupView(mContext) {

    lateinit var mAdapter: JhPopCategoryAdapter

    override fun initPopupContent() {
        super.initPopupContent()
        // The layout must contain rv_content and tv_close, or the !! lookups throw.
        findViewById<RecyclerView>(R.id.rv_content)!!.layoutManager = GridLayoutManager(mContext, 4)
        mAdapter = JhPopCategoryAdapter(mContext)
        findViewById<RecyclerView>(R.id.rv_content)!!.adapter = mAdapter
        // The list is shown as given; an empty list leaves a blank grid where only the close view
        // does anything.
        mAdapter.setList(data)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mClickSortCallBack.sort(mAdapter.data[position], position)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_close)!!.setOnClickListener {
            dismiss()
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_tb_category_pop
    }

    interface ClickSortCallBack {
        fun sort(
            sort: TBSuperCategoryChildBean, position: Int
        )
    }
}
