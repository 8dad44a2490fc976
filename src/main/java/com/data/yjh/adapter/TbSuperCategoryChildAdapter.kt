/*
 * Shows a subcategory item: its picture from scpic, loaded as a rectangle image through
 * GlideManager, and its name in the title text. Nothing else is bound, and no click targets are
 * registered here.
 */
package com.data.yjh.adapter

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.TbSubcategoriesBean
import com.data.yjh.tools.GlideManager

class TbSuperCategoryChildAdapter(var mContext: Context) :
    BaseQuickAdapter<TbSubcategoriesBean, BaseViewHolder>(R.layout.item_tb_super_category_child), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: TbSubcategoriesBean) {
        GlideManager.loadRectImg(
            mContext,
            item.scpic,
            holder.getView<ImageView>(R.id.iv_img)
        )

        holder.setText(R.id.tv_name, item.subcname)

    }
}
