/*
 * Binds each growth level config into a row showing its star level and the diamonds it gives, with
 * large amounts shortened by a ten-thousand unit.
 */
package com.data.yjh.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.GrowthConfigBean
import com.data.yjh.tools.finialDouble

class OilDrillingHIntAdapter(var mAontext: Context) : BaseQuickAdapter<GrowthConfigBean, BaseViewHolder>(R.layout.item_oil_drilling_hint_level),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: GrowthConfigBean) {
        holder.setText(R.id.tv_level_title, item.marketLevel.toString() + "星")
            .setText(R.id.tv_level_sub_title,if (item.giveDiamond >= 10000) item.giveDiamond.div(10000).finialDouble()+"W" else item.giveDiamond.finialDouble())

    }
}
