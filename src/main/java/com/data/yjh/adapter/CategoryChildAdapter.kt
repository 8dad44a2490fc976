/*
 * Binds each child category into a grid cell. Ordinary entries load their icon. An entry whose
 * categoryType equals "Android_More" hides the icon and shows the ll_more block instead. Taps on
 * ll_more_child and iv_image are reported only as child clicks, and the owner's listener decides
 * what they do.
 */
package com.data.yjh.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.CategoryEntity
import com.data.yjh.tools.GlideManager

class CategoryChildAdapter : BaseQuickAdapter<CategoryEntity.ChildCategoryListEntity, BaseViewHolder>(R.layout.item_category_child), LoadMoreModule{

    init {
        addChildClickViewIds(R.id.ll_more_child, R.id.iv_image)
    }

    override fun convert(holder: BaseViewHolder, item: CategoryEntity.ChildCategoryListEntity) {
        holder.setText(R.id.tv_title,item.name)
        // Each branch sets the visibility of both views, because a reused holder keeps the
        // previous item's state.
        if (!item.categoryType.equals("Android_More")) {
            GlideManager.loadRectImg(item.icon, holder.getView(R.id.iv_image))
            holder.setGone(R.id.ll_more,true)
            holder.setGone(R.id.iv_image,false)
        } else {
            holder.setGone(R.id.ll_more,false)
            holder.setGone(R.id.iv_image,true)
        }
    }
}
