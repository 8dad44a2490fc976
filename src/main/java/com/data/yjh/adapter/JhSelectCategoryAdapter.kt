/*
 * Shows home categories as cells holding the category name and an image loaded through
 * GlideManager.loadRectImg.
 */
package com.data.yjh.adapter

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.HomeCategoryEntity
import com.data.yjh.tools.GlideManager

class JhSelectCategoryAdapter constructor(var mContext: Context,var isGone: Boolean) : BaseQuickAdapter<HomeCategoryEntity,BaseViewHolder>(R.layout.item_jh_select_category){

    override fun convert(holder: BaseViewHolder, item: HomeCategoryEntity) {
        // SpanUtils with a single append yields the name as a CharSequence with no styling.
        holder.setText(R.id.tv_category,SpanUtils().append(item.name).create())
        // mContext must be an Activity, because it is cast before the image loads.
        GlideManager.loadRectImg(mContext as Activity,item.pic,holder.getView(R.id.iv_image))
    }
}
