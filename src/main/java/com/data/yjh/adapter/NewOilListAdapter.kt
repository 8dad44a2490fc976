/*
 * Binds gas station rows with logo, current price, saving against the official price, address and
 * distance. Clicks on rtv_guide go to the host's child-click listener.
 */
package com.data.yjh.adapter

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.OilDataEntity
import com.data.yjh.tools.GlideManager
import com.data.yjh.tools.NumUtilsKt
import com.zaltatia.libs.baselib.util.AddDeleteLineUtils

/**
 * The context is cast to Activity when images load, so it must be an Activity or binding throws.
 */
class NewOilListAdapter (var   mAontext: Context) : BaseQuickAdapter<OilDataEntity, BaseViewHolder>(R.layout.item_oil_list,
    null
), LoadMoreModule {

    init {
        addChildClickViewIds(R.id.rtv_guide)
    }
    override fun convert(holder: BaseViewHolder, item: OilDataEntity) {
        GlideManager.loadNormalImg(
            mAontext as Activity,
            item.logoSmall,
            holder.itemView.findViewById(R.id.iv_cover)
        )
        holder.setText(R.id.tv_title,item.name)
            .setText(R.id.tv_now_price, SpanUtils().append("¥").append(NumUtilsKt.doubleToDoubleStr(item.priceYfq)).create())
            .setText(R.id.tv_jiang_price, "¥"+NumUtilsKt.doubleToDoubleStr(item.priceOfficial-item.priceYfq))
            .setText(R.id.tv_gb_price,"国标价 ￥"+NumUtilsKt.finialDouble(item.priceOfficial))
            .setText(R.id.tv_address, item.address)
            .setText(R.id.tv_distance,
                if (item.distance<1000){ NumUtilsKt.finialDouble(item.distance)+"m"}else{
                    NumUtilsKt.finialDouble(item.distance/1000)+"Km"
                })
        // The saving label is hidden when the official price is not above the current price, as
        // with equal prices.
        holder.setGone(R.id.tv_jiang_price, item.priceOfficial-item.priceYfq<=0)
        AddDeleteLineUtils.addDeleteLine(holder.itemView.findViewById(R.id.tv_gb_price))
    }
}
