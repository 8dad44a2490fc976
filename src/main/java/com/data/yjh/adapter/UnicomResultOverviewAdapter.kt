/*
 * Binds an order record row: product name, pay time, sub-channel name, order money, the redeemed
 * account phone and the cost. Both amounts pass through NumberUtils.killling. Only text is set;
 * the row registers no child click targets and loads no images.
 */
package com.data.yjh.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.UnicomMainChannelEntity
import com.zaltatia.libs.baselib.util.NumberUtils

@Deprecated(message = "")
class UnicomResultOverviewAdapter(var mAontext: Context) : BaseQuickAdapter<UnicomMainChannelEntity.PageBean.ListBean, BaseViewHolder>(
              R.layout.item_unicom_order_record),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: UnicomMainChannelEntity.PageBean.ListBean) {
        // The sub-channel and phone get fixed label prefixes, while both amounts are shown with no
        // currency sign.
        holder.setText(R.id.tv_title,item.productName)
            .setText(R.id.tv_date,item.payTime)
            .setText(R.id.tv_child_channel,"子渠道："+item.subChannelName)
            .setText(R.id.tv_price,NumberUtils.killling(item.orderMoney))
            .setText(R.id.tv_change_number,"兑换账号："+item.userPhone)
            .setText(R.id.tv_result_price,NumberUtils.killling(item.cost).toString())
    }
}
