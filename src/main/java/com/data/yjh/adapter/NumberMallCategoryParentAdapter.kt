/*
 * Renders each parent category as a title over a nested three-column grid of its child categories,
 * and opens the details screen when a child is tapped. Every bind builds a fresh child adapter and
 * layout manager for the row's RecyclerView, so the grid always matches the current item's
 * childCate even when rows are recycled.
 */
package com.data.yjh.adapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.NumberMallCateEntity
import com.data.yjh.ui.video.activity.NumberMallDetailsActivity
import com.zaltatia.libs.baselib.widget.title.TitleBarView

class NumberMallCategoryParentAdapter(
    var mContext: Context,
) :
    BaseQuickAdapter<NumberMallCateEntity, BaseViewHolder>(R.layout.item_number_mall_category_parent),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: NumberMallCateEntity) {
        holder.setText(R.id.tv_title, item.pareCate.name)
        val rv_content = holder.getView<RecyclerView>(R.id.rv_content)
        val layoutManager = GridLayoutManager(mContext, 3)
        rv_content.layoutManager = layoutManager
        // dip2px converts 15dp to pixels for a top gap between the title and the grid.
        rv_content.setPadding(0, TitleBarView.dip2px(15f), 0, 0)
        val adapter = NumberMallCategoryChildAdapter(mContext)
        rv_content.adapter = adapter
        adapter.setList(item.childCate)
        // The listener reads name, id and image from the child adapter's own data at the tapped
        // position, so all three come from the same child entry.
        adapter.setOnItemClickListener { _, _, position ->
            NumberMallDetailsActivity.start(
                mContext,
                adapter.data[position].name,
                adapter.data[position].id,
                adapter.data[position].img
            )
        }
    }
}
