/*
 * Fills a category cell with an image loaded through GlideManager with the stored context, and the
 * category name beneath it. The adapter registers no click views itself, so taps are wired by
 * whoever sets its listeners.
 */
package com.data.yjh.adapter

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.NumberMallCateBean
import com.data.yjh.tools.GlideManager

class NumberMallCategoryChildAdapter(
    var mContext: Context,
) :
    BaseQuickAdapter<NumberMallCateBean, BaseViewHolder>(R.layout.item_number_mall_category_child),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: NumberMallCateBean) {
        GlideManager.loadRectImg(mContext, item.img, holder.getView<ImageView>(R.id.iv_img))
        holder.setText(R.id.tv_title, item.name)
    }
}
