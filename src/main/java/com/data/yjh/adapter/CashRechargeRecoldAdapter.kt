/*
 * Renders one withdrawal record per row, showing a status label, the creation time, the fee, the
 * requested amount and the amount received. Each line pairs a plain label with a coloured value,
 * and load-more appends further pages.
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

class CashRechargeRecoldAdapter(var mAontext: Context,var type:Int) :
    BaseQuickAdapter<RechargeRecordEntity, BaseViewHolder>
        (R.layout.item_cash_recharge_record), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: RechargeRecordEntity) {

        // The five known status codes map to labels, and any other code, including one with
        // unexpected casing, shows "***".
        val state: String = when (item.status) {
            "AUDITING" -> "审批中"
            "REFUSE" -> "拒绝"
            "PASS" -> "通过"
            "ERRORLOANS"->"放款失败"
            "LOANS"->"已放款"
            else -> "***"
        }


        // SpanUtils applies a style to the span appended just before the setter, so only the value
        // is coloured and the label prefix keeps the default colour.
        holder.setText(R.id.tv_shenhe, SpanUtils().append("审核:")
            .append(state).setForegroundColor(ContextCompat.getColor(mAontext,R.color.comm_D30B0B)).create())
            .setText(R.id.tv_time,item.createTime)
            .setText(R.id.tv_recharge_oil,SpanUtils().append("手续费:").append(NumberUtils.killling(NumberUtils.doubleToDouble(item.serviceRatio)))
                .setForegroundColor(ContextCompat.getColor(mAontext,R.color.black)).create())
        holder.setText(R.id.tv_cash_amount,SpanUtils()
            .append("提现金额:")
            .append(NumberUtils.killling(item.amount))
            .setForegroundColor(ContextCompat.getColor(mAontext,R.color.black)).create())
        holder.setText(R.id.tv_recharge_money,SpanUtils()
            .append("到账金额:")
            .append(NumberUtils.killling(item.actualAmount))
            .setForegroundColor(ContextCompat.getColor(mAontext,R.color.black)).create())

    }



}
