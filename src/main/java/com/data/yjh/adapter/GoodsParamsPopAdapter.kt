/*
 * Fills the goods parameter popup, one row per parameter, with its name in tv_title and its value
 * in tv_content.
 */
package com.data.yjh.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.GoodsDetailsEntity

class GoodsParamsPopAdapter : BaseQuickAdapter<GoodsDetailsEntity.ParamsEntity, BaseViewHolder>(R.layout.item_goods_params_pop) {
    override fun convert(holder: BaseViewHolder, item: GoodsDetailsEntity.ParamsEntity) {
        holder.setText(R.id.tv_title,item.name)
            .setText(R.id.tv_content,item.value)
    }
}
