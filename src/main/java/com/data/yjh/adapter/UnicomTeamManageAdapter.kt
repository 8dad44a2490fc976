/*
 * Binds team member rows for a paged list. Each row shows the name, a masked card number, the
 * phone, a count and a formatted total, then shows one of three status panels chosen by the status
 * text. The agree and refuse buttons are not handled here: their taps go to the base adapter's
 * child-click listener.
 */
package com.data.yjh.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.UnicomTeamManageEntity
import com.zaltatia.libs.baselib.util.NumberUtils

/**
 * 团队管理
 */
@Deprecated("") 
class UnicomTeamManageAdapter(var mAontext: Context) :
    BaseQuickAdapter<UnicomTeamManageEntity.ListBean, BaseViewHolder>(R.layout.item_unicom_team_manage),
    LoadMoreModule {
    init {
        // Registers both buttons so the host's child-click listener receives their taps together
        // with the row position.
        addChildClickViewIds(R.id.rtv_argee,R.id.rtv_refuse)
    }
    override fun convert(holder: BaseViewHolder, item: UnicomTeamManageEntity.ListBean) {
        // The card mask keeps the first four and last four characters, so "1234567890123456"
        // becomes "1234****3456". The card must be non-null and at least four characters long.
        holder.setText(R.id.tv_name,item.name)
            .setText(R.id.tv_id_num,"${item.card!!.substring(0,4) }"+"****"+"${item.card!!.substring(item.card!!.length-4,item.card!!.length) }")
            .setText(R.id.tv_phone,item.phone)
            .setText(R.id.tv_finish_num,"${item.totalNum}")
            .setText(R.id.tv_yj_num,NumberUtils.killling(item.totalResults))
        // A status other than these three leaves the panels as the recycled view last had them.
        if(item.status.equals("CREATE")){
            //提交申请
            holder.setGone(R.id.llayout_argee,true)
            holder.setGone(R.id.llayout_create,false)
            holder.setGone(R.id.llayout_refuse,true)
        }else if(item.status.equals("SUP_AGREE")){
            //审核通过
            holder.setGone(R.id.llayout_argee,false)
            holder.setGone(R.id.llayout_create,true)
            holder.setGone(R.id.llayout_refuse,true)
        }else if(item.status.equals("SUP_REFUSE")){
            //审核未通过
            holder.setGone(R.id.llayout_argee,true)
            holder.setGone(R.id.llayout_create,true)
            holder.setGone(R.id.llayout_refuse,false)
        }
    }
}
