/*
 * Shows a category list in which each row displays only the category name; LoadMoreModule lets the
 * host attach the library's load-more paging to the list.
 */
package com.data.yjh.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.CategoryEntity

@Deprecated(message = "")
class HomeTopCategoryAdapter  : BaseQuickAdapter<CategoryEntity, BaseViewHolder>(R.layout.item_home_top_category),LoadMoreModule{
    override fun convert(holder: BaseViewHolder, item: CategoryEntity) {
        holder.setText(R.id.tv_category,item.name)
    }

}
