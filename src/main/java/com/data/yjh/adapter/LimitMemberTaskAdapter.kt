/*
 * Lists limited-member tasks, each with a numbered description, a subsidy amount, a
 * count-versus-limit label, a progress bar and a completion image whose clicks the host handles.
 */
package com.data.yjh.adapter

import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.TaskInfoBean
import com.data.yjh.tools.finialDouble

class LimitMemberTaskAdapter  : BaseQuickAdapter<TaskInfoBean, BaseViewHolder>(R.layout.item_oil_store_limit_task){
    init {
        addChildClickViewIds(R.id.iv_complete)
    }
    override fun convert(holder: BaseViewHolder, item: TaskInfoBean) {
        // layoutPosition is zero-based, so the first row is numbered 1.
        holder.setText(com.zaltatia.libs.R.id.tv_title,(holder.layoutPosition+1).toString()+"."+item.note)
            .setText(R.id.tv_integral, "+¥${finialDouble(item.subsidies)}")
            .setText(R.id.tv_oil_progress, "(${finialDouble(item.currentCount)}/${finialDouble(item.limitNumber)})")
        val pb_progress=holder.getView<ProgressBar>(R.id.pb_progress)
        // With currentCount 3.0 and limitNumber 5.0, 3.0/5.0*100 gives 60, and toInt drops any
        // fraction, so 2.0 of 3.0 shows 66.
        val progress=(item.currentCount/item.limitNumber * 100).toInt()
        pb_progress.progress=progress
        // Only exact equality picks the is_complete image; any other count gets the other image.
        if (item.currentCount == item.limitNumber){
            holder.setImageResource(R.id.iv_complete,R.mipmap.item_oil_store_is_complete)
        }else{
            holder.setImageResource(R.id.iv_complete,R.mipmap.item_oil_store_complete)
        }
    }

}
