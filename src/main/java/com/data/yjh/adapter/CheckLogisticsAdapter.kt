/*
 * Draws a logistics timeline in which each row's connector lines depend on its position in the
 * list and its text comes from the tracking entry.
 */
package com.data.yjh.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.LogisticsMsgEntity
import com.zaltatia.libs.baselib.util.TimeUntil

class CheckLogisticsAdapter : BaseQuickAdapter<LogisticsMsgEntity.LogisticsContentEntity.LogisticsMsgListEntity, BaseViewHolder>(R.layout.item_logis_msg), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: LogisticsMsgEntity.LogisticsContentEntity.LogisticsMsgListEntity) {
        // Row 0 gets the dash line and an enabled status icon, the last row gets no connector, and
        // middle rows get the solid middle line. A one-entry list only reaches the first branch.
        if (holder.layoutPosition == 0) {
            holder.setVisible(R.id.v_middle_line, false)
            holder.setVisible(R.id.view_dash_line, true)
            holder.getView<View>(R.id.iv_logistics_status).isEnabled = true;
        } else if (holder.layoutPosition==data.size-1) {
            holder.setVisible(R.id.v_middle_line, false)
            holder.setVisible(R.id.view_dash_line, false)
            holder.getView<View>(R.id.iv_logistics_status).isEnabled = false;

        } else {
            holder.getView<View>(R.id.iv_logistics_status).isEnabled = false;
            holder.setVisible(R.id.v_middle_line, true)
            holder.setVisible(R.id.view_dash_line, false)
        }

        // time holds seconds as a string, so 1600000000 becomes 1600000000000 ms. A non-numeric
        // value makes toLongOrNull return null, and !! then throws.
        holder.setText(R.id.tv_address, item.desc)
                .setText(R.id.tv_time, TimeUntil.timeStampToDate(item.time.toLongOrNull()!!*1000))
    }
}
