/*
 * Binds one row per market level in the growth hint list, showing the level name and the task
 * value needed to reach it.
 */
package com.data.yjh.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.GrowthConfigBean
import com.data.yjh.tools.finialDouble

class GrowthValueHIntAdapter(var mAontext: Context) : BaseQuickAdapter<GrowthConfigBean, BaseViewHolder>(R.layout.item_growth_value_hint_level),
    LoadMoreModule {


    override fun convert(holder: BaseViewHolder, item: GrowthConfigBean) {
        // Level 1 shows "无" as its threshold. Every other level shows "≥" followed by taskValue,
        // formatted by finialDouble.
        holder.setText(R.id.tv_level_title, "M${item.marketLevel}级")
            .setText(R.id.tv_level_sub_title, if (item.marketLevel == 1) "无" else "≥${finialDouble(item.taskValue)}")

    }
}
