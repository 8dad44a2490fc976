/*
 * Binds each balance change record into a row for a paged list, showing its time, change type and
 * signed amount; the load-more module lets the host append further pages to the same adapter.
 */
package com.data.yjh.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.BalancePaymentsEntity
import com.zaltatia.libs.baselib.util.NumberUtils

class OilDrillingAdapter :
    BaseQuickAdapter<BalancePaymentsEntity.ListBean, BaseViewHolder>(R.layout.item_oil_drilling_details),
    LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: BalancePaymentsEntity.ListBean) {
        helper
            .setText(R.id.tv_content, item.createTime)
            .setText(R.id.tv_title,item.changeType)
        // The sign comes only from addStatus: 1 prints "+", and any other value, including 0,
        // prints "-" before the formatted amount.
        helper.setText(R.id.tv_money, if (1 == item.addStatus) "+" + NumberUtils.killling(item.amount) else "-" + NumberUtils.killling(item.amount))
    }
}
