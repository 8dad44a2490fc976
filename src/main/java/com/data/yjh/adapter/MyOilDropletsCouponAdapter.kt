/*
 * Binds balance-detail rows for several parent screens. parentType picks the title source and how
 * the amount is signed and laid out. Each row shows creation time, a title and the amount passed
 * through NumberUtils.killling.
 */
package com.data.yjh.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.BalancePaymentsEntity
import com.zaltatia.libs.baselib.util.NumberUtils

/**
 * @description :  我的油滴 我的优惠券
 */
class MyOilDropletsCouponAdapter(var parentType:Int) :
    BaseQuickAdapter<BalancePaymentsEntity.ListBean, BaseViewHolder>(R.layout.item_balance_details_list),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: BalancePaymentsEntity.ListBean) {
        // Title: parentType 5 shows consumerName and orderType joined by "-"; every other type
        // shows changeType. Amount: types 2, 3 and 4 get "+" when addStatus is 1, otherwise "-",
        // then a line break. Type 5 always gets "+" and a break. Any other type gets the sign with
        // no break.
        holder.setText(R.id.tv_time, item.createTime)
            .setText(
                com.zaltatia.libs.R.id.tv_title,
                if (parentType == 5) item.consumerName + "-" + item.orderType else item.changeType
            )
            .setText(
                R.id.tv_num,
                if (parentType == 2) {
                "" + (if (item.addStatus == 1) "+" else "-") + NumberUtils.killling(item?.amount) + "\n" + ""
            }
                else if(parentType == 3){
                    "" + (if (item.addStatus == 1) "+" else "-") + NumberUtils.killling(item?.amount) + "\n" + ""
                }
                else if(parentType == 5){
                    "+" + NumberUtils.killling(item?.amount) + "\n"
                }
                else if(parentType == 4){
                    "" + (if (item.addStatus == 1) "+" else "-") + NumberUtils.killling(item?.amount) + "\n" + ""
                }
                else {
                "" + (if (item.addStatus == 1) "+" else "-") + NumberUtils.killling(item?.amount)
            }
            )
    }
}
