/*
 * Builds one section per top-level category: a title plus a nested three-column grid of its
 * children. Tapping a child's image opens SearchResultActivity for that child.
 */
package com.data.yjh.adapter

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.CategoryEntity
import com.data.yjh.ui.home.activity.SearchResultActivity

class CategoryParentAdapter(var mContext: Context) : BaseQuickAdapter<CategoryEntity, BaseViewHolder>(R.layout.item_category_parent), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: CategoryEntity) {
        holder.setText(R.id.tv_title, item.name)
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerview)
        // A new child adapter and layout manager replace the previous ones each time the row is
        // bound, so no child state carries across reused rows.
        val categoryChildAdapter = CategoryChildAdapter()
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.adapter = categoryChildAdapter
        categoryChildAdapter.setList(item.childCategoryList)
        categoryChildAdapter.setOnItemChildClickListener { adapter, view, position ->
            // only the image opens the search result; the "more" entry does nothing
            if (view.id != R.id.ll_more_child && view.id == R.id.iv_image) {

                // Launches with mContext, an empty first argument, the child's id as a string and
                // the value 65.
                SearchResultActivity.start(mContext, "", "${categoryChildAdapter.data[position].id}", 65)

            }
        }
    }
}
