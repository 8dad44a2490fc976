/*
 * Shows each charge amount with a yuan suffix on a text view whose selected state follows
 * isSelect. The same text view is registered for child clicks, so selection is handled by the
 * listener set on this adapter.
 */
package com.data.yjh.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.OilCardChargeGoodsBean
import com.data.yjh.tools.finialDouble
import com.zaltatia.libs.baselib.widget.view.RadiusTextView

class OilCardChargeGoodsAdapter(
    var mAontext: Context,
) :
    BaseQuickAdapter<OilCardChargeGoodsBean, BaseViewHolder>(R.layout.item_oil_charge_goods_list){
    init {
        addChildClickViewIds(R.id.rtv_text)
    }
    override fun convert(holder: BaseViewHolder, item: OilCardChargeGoodsBean) {
        holder.setText(R.id.rtv_text,"${item.price.finialDouble()}元")
        holder.getView<RadiusTextView>(R.id.rtv_text).isSelected=item.isSelect
    }
}
