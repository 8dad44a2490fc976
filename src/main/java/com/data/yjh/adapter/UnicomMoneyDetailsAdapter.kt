/*
 * Binds one balance change row with its time, change type and amount, and gives the amount a sign
 * based on addStatus.
 */
package com.data.yjh.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.BalancePaymentsEntity
import com.zaltatia.libs.baselib.util.NumberUtils

@Deprecated(message = "")
class UnicomMoneyDetailsAdapter(var mAontext: Context) :
    BaseQuickAdapter<BalancePaymentsEntity.ListBean, BaseViewHolder>(R.layout.item_balance_details_list),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: BalancePaymentsEntity.ListBean) {
        holder.setText(R.id.tv_time, item.createTime).setText(R.id.tv_title, item.changeType)

        // Only addStatus 1 gets a plus sign; every other value, including 0 or an unknown code, is
        // shown with a minus sign.
        if (item.addStatus == 1) holder.setText(
            R.id.tv_money,
            "+" + NumberUtils.killling(item.amount)
        )
        else holder.setText(
            R.id.tv_money,
            "-" + NumberUtils.killling(item.amount)
        )

    }

}
