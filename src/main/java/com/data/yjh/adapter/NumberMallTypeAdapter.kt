/*
 * Lists selectable type options by title. The check icon and the frame's selected state follow the
 * item's isSelect flag, and taps on the frame arrive through child clicks. The row changes only
 * after isSelect is updated and the row is rebound.
 */
package com.data.yjh.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.NumbermallDetailsEntity
import com.zaltatia.libs.baselib.widget.view.RadiusFrameLayout

class NumberMallTypeAdapter(
    var mContext: Context,
) : BaseQuickAdapter<NumbermallDetailsEntity, BaseViewHolder>(R.layout.item_number_mall_type),
    LoadMoreModule {
    init {
        addChildClickViewIds(R.id.rfl_parent)
    }

    override fun convert(holder: BaseViewHolder, item: NumbermallDetailsEntity) {
        holder.setText(R.id.tv_title, item.title)
        holder.setGone(R.id.iv_is_sel, !item.isSelect)
        holder.getView<RadiusFrameLayout>(R.id.rfl_parent).isSelected = (item.isSelect)
    }
}
