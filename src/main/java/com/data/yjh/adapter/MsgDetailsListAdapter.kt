/*
 * Binds message-center records with a type icon chosen from msgType, plus title, creation time and
 * content. Paged loading goes through LoadMoreModule.
 */
package com.data.yjh.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.MsgCenterEntity

class MsgDetailsListAdapter(mAontext: Context):
    BaseQuickAdapter<MsgCenterEntity.OmsMsgRecordBean, BaseViewHolder>(R.layout.item_msg_list),
    LoadMoreModule {
    /**
     * Assigned from the constructor argument in init, so it is set before any row is bound.
     */
    lateinit var mAontext: Context

    init {
        this.mAontext = mAontext
    }

    override fun convert(holder: BaseViewHolder, item: MsgCenterEntity.OmsMsgRecordBean) {
        // Other msgType values clear the icon, so the row shows no image.
        when(item.msgType){
            "activity"->holder.setImageResource(R.id.iv_msg_type,R.mipmap.msg_activity)
            "oms_system"->holder.setImageResource(R.id.iv_msg_type,R.mipmap.msg_system)
            "commission"->holder.setImageResource(R.id.iv_msg_type,R.mipmap.msg_yongjin)
            else->holder.setImageDrawable(R.id.iv_msg_type,null)
        }
        // Title, time and content are shown exactly as received; createTime gets no formatting.
        holder.setText(R.id.tv_title,item.msgTitle)
            .setText(R.id.rtv_time,item.createTime).setText(R.id.tv_msg_content,item.msgContent)
    }
}
