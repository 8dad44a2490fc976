/*
 * Deprecated multi-type adapter for exchange goods, where item types 1 and 2 pick between two
 * layouts bound by the same code, so each layout needs iv_cover, tv_name and tv_oil_deroplets. The
 * area_id given at construction applies to every row and decides how the price is shown.
 */
package com.data.yjh.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.HomeGoodsEntity
import com.data.yjh.tools.GlideManager
import com.zaltatia.libs.baselib.util.NumberUtils

@Deprecated("")
class NewExchangeGoodsAdapter (var area_id: Int): BaseMultiItemQuickAdapter<HomeGoodsEntity.ListEntity, BaseViewHolder>(null), LoadMoreModule {

    init {
        addItemType(1, R.layout.item_new_one_exchange_goods)
        addItemType(2, R.layout.item_new_two_exchange_goods)
    }

    override fun convert(holder: BaseViewHolder, item: HomeGoodsEntity.ListEntity) {
        GlideManager.loadRectImg(
            item.pic, holder.getView(R.id.iv_cover)
        )
        holder.setText(R.id.tv_name, item.name)
            .setText(R.id.tv_oil_deroplets, SpanUtils().append(
                if (area_id==64){NumberUtils.killling(NumberUtils.doubleToDouble(item.price*100))}else{NumberUtils.killling(NumberUtils.doubleToDouble(item.price))}
            ).append(if (area_id==64){"油滴"}else{" "}).setForegroundColor(ContextCompat.getColor(context, R.color.comm_FE8417)).setFontSize(12, true).create())
        // Area 68 adds the umin icon at the end of the price text.
        if (area_id==68){
            holder.getView<TextView>(R.id.tv_oil_deroplets).setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.mipmap.umin,
                0
            );
        }
    }
}
