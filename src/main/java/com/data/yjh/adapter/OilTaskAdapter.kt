/*
 * Binds RechargeRecordEntity rows for a paged task list. Every row gets the same oil-drop icon and
 * a background taken from the item's imgres, and taps on the icon and the row container are
 * forwarded as child clicks.
 */
package com.data.yjh.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.RechargeRecordEntity

class OilTaskAdapter(
    var mAontext: Context,
    var type: Int
) : BaseQuickAdapter<RechargeRecordEntity, BaseViewHolder>(R.layout.item_oil_task), LoadMoreModule {

    init {
        addChildClickViewIds(R.id.iv_nianhua, R.id.ll_job_item)
    }

    override fun convert(holder: BaseViewHolder, item: RechargeRecordEntity) {
        holder.setImageResource(R.id.iv_nianhua, R.mipmap.oil_task_youdi)

        holder.setBackgroundResource(R.id.ll_job_item,item.imgres)

    }

}
