/*
 * Binds child categories as a name and a rounded icon. The name view is selected when the item's
 * isSelect() is true. Taps on the name or the icon raise item-child click events.
 */
package com.data.yjh.adapter

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.CategoryEntity
import com.data.yjh.tools.GlideManager
import com.zaltatia.libs.CustomAppication
import com.zaltatia.libs.baselib.widget.view.RadiusTextView

class SportCaregoryChildAdapter(var mAontext: Context) :
    BaseQuickAdapter<CategoryEntity.ChildCategoryListEntity, BaseViewHolder>(R.layout.item_sport_child_cate), LoadMoreModule {

    init {
        addChildClickViewIds(R.id.tv_cate, R.id.img_cate)
    }

    override fun convert(holder: BaseViewHolder, item: CategoryEntity.ChildCategoryListEntity) {
        holder.setText(R.id.tv_cate, item.name)
        // The icon loads through the application context held by CustomAppication, not through
        // mAontext.
        GlideManager.loadRoundImg(
            CustomAppication.mContext,
            item.icon,
            holder.getView<ImageView>(R.id.img_cate)
        )
        // Selection is set again on every bind, so a changed isSelect() shows only after the row
        // is refreshed.
        holder.getView<RadiusTextView>(R.id.tv_cate).isSelected=item.isSelect()
    }
}
