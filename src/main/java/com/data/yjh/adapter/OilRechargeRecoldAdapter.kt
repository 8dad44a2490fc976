/*
 * Binds recharge records into rows whose status, recharge amount and credited amount are built as
 * spans, each a label followed by a coloured value.
 */
package com.data.yjh.adapter

import android.content.Context
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.RechargeRecordEntity
import com.zaltatia.libs.baselib.util.NumberUtils

class OilRechargeRecoldAdapter(var mAontext: Context, var type: Int) :
    BaseQuickAdapter<RechargeRecordEntity, BaseViewHolder>(R.layout.item_oil_recharge_record),
    LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: RechargeRecordEntity) {
        // Only four status codes map to text: REFUNDED, SUCCEED, WAIT and AUDITING; any other
        // status, including null, leaves the value empty, so only the label shows.
        helper.setText(
            R.id.tv_pay_status, SpanUtils()
                .append("状态:")
                .append(
                    if ("REFUNDED" == item.status)
                    "已退款"
                    else if ("SUCCEED" == item.status){
                        "已完成"
                    } else if ("WAIT" == item.status){
                        "待支付"

                    } else if ("AUDITING" == item.status){
                        "审批中"
                    }else{
                        ""
                    }
                )
                .setForegroundColor(ContextCompat.getColor(mAontext, R.color.comm_D30B0B)).create()
        )
            .setText(R.id.tv_content, item.createTime)
            .setText(
                R.id.tv_recharge_money, SpanUtils()
                    .append("充值金额:")
                    .append(NumberUtils.killling(item.amount))
                    .setForegroundColor(ContextCompat.getColor(mAontext, R.color.black)).create()
            )
            .setText(R.id.tv_recharge_oil, SpanUtils()
                .append("到账油滴:")
                .append(NumberUtils.killling(item.actualAmount))
                .setForegroundColor(ContextCompat.getColor(mAontext, R.color.black)).create())

    }
}
