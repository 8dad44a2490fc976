/*
 * Binds each task row with a numbered note, the amount already earned and the reward amount, and
 * registers the complete icon for child clicks.
 */
package com.data.yjh.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.TaskInfoBean
import com.data.yjh.tools.finialDouble

class NoLimitMemberTaskAdapter :
    BaseQuickAdapter<TaskInfoBean, BaseViewHolder>(R.layout.item_oil_store_no_limit_task) {
    init {
        addChildClickViewIds(R.id.iv_complete)
    }
    override fun convert(holder: BaseViewHolder, item: TaskInfoBean) {
       // Numbering uses layoutPosition plus one, so the first row reads "1.".
       holder.setText(R.id.tv_title, "${holder.layoutPosition + 1}.${item.note}")
           .setText(R.id.tv_is_get,"(已获得¥${item.currentAmount.finialDouble()})")
           .setText(R.id.tv_reward_price,"+¥${item.subsidies.finialDouble()}")
    }

}
