/*
 * Binds an oil-card recharge order: a card label chosen by oil type, the card number, the paid
 * amount, a deduction line chosen by goldType, the creation time and a status label. Amounts are
 * formatted with doubleToDoubleStr.
 */
package com.data.yjh.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.OilCardOrderListBean
import com.data.yjh.tools.doubleToDoubleStr

class OilCardChargeRecordAdapter(
    var mAontext: Context,
) :
    BaseQuickAdapter<OilCardOrderListBean, BaseViewHolder>(R.layout.item_oil_card_charge_record),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: OilCardOrderListBean) {
        // Only oilType 1 gets the first label; every other value, including unexpected ones, shows
        // the second.
        holder.setText(R.id.tv_title, if (item.oilType == 1) "中石油特约卡" else "中石化特约卡")
            .setText(R.id.tv_card_no, "卡号：${item.cardNo}")
            .setText(R.id.tv_price, "¥${item.payAmount.doubleToDoubleStr()}")
            .setText(
                R.id.tv_youhui,
                when (item.goldType) {
                    1 -> {
                        "加油金已抵扣-¥${item.deductibleAmount.doubleToDoubleStr()}"
                    }
                    2 -> {
                        "超级加油金已抵扣-¥${item.deductibleAmount.doubleToDoubleStr()}"
                    }
                    else -> {
                        ""
                    }
                }
            )
            .setText(R.id.tv_time, item.createTime)
            .setText(R.id.tv_status, if (item.orderStatus == "WAIT") {
                "待支付"
            } else if (item.orderStatus == "PAID") {
                "充值中"
            } else if (item.orderStatus == "SUCCEED") {
                "充值成功"
            } else if (item.orderStatus == "REFUNDED") {
               "充值失败"
            } else {
                "充值失败"
            })

    }
}
