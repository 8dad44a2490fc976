/*
 * Lists after-sale reasons as RadiusTextViews whose selected state mirrors item.isSelect. Taps on
 * rtv_reason go to the owner's child-click listener, and the highlight changes only when isSelect
 * changes and the row is bound again.
 */
package com.data.yjh.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.ApplyAfterSaleReasonEntity
import com.zaltatia.libs.baselib.widget.view.RadiusTextView

class ChooseReasonAdapter : BaseQuickAdapter<ApplyAfterSaleReasonEntity, BaseViewHolder>(R.layout.item_choose_reason) {

    init {
        addChildClickViewIds(R.id.rtv_reason)
    }

    override fun convert(holder: BaseViewHolder, item: ApplyAfterSaleReasonEntity) {
        holder.setText(R.id.rtv_reason, item.name)
        holder.getView<RadiusTextView>(R.id.rtv_reason).isSelected = item.isSelect
    }
}
