/*
 * Binds a child-channel record with phone, name, package, time and a status label, and exposes
 * stv_cancel as a child click target for the hosting screen. INITIATE, RECEIVE and USE each get
 * their own label; any other status shows an empty label.
 */
package com.data.yjh.adapter

import android.content.Context
import com.allen.library.SuperTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.UnicomTeamManageEntity

@Deprecated(message = "")
class UnicomChildChannelListAdapter(var mAontext: Context) :
    BaseQuickAdapter<UnicomTeamManageEntity.ListBean, BaseViewHolder>(R.layout.item_child_channel_list),
    LoadMoreModule {


    init {
        addChildClickViewIds(R.id.stv_cancel)
    }

    override fun convert(holder: BaseViewHolder, item: UnicomTeamManageEntity.ListBean) {
        holder.setText(R.id.tv_phone, item.newPhone)
            .setText(R.id.tv_name, item.name)
            .setText(R.id.tv_tc_type, item.packageName)
            .setText(R.id.tv_time, item.createTime)
            .setText(
                R.id.tv_state, if ("INITIATE" == item.status) "发起"
                else if ("RECEIVE" == item.status) "已领取"
                else if ("USE" == item.status) "已使用"
                else ""
            )

        // The cancel button is shown only for INITIATE and RECEIVE.
        if (("INITIATE" == item.status) || ("RECEIVE" == item.status))
            holder.setGone(R.id.stv_cancel, false)
        else
            holder.setGone(R.id.stv_cancel, true)

        // INITIATE reads as a cancel request and every other status as a withdraw request; the
        // text is set even while the button is hidden.
        holder.getView<SuperTextView>(R.id.stv_cancel).setCenterString(if (("INITIATE" == item.status)) "注销申请" else "撤回申请")

    }
}
