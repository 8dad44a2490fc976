/*
 * Binds each MaterialLibEntity record into one row of a paged transaction list. Each row shows a
 * title and number, a face amount signed with a plus, a status word, a time, and a coloured line
 * with the deduction and the amount paid.
 */
package com.data.yjh.adapter

import android.graphics.Color
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.MaterialLibEntity
import com.data.yjh.tools.doubleToDoubleStr
import com.data.yjh.tools.finialDouble

class OilStorageBarrelDetailsAdapter :
    BaseQuickAdapter<MaterialLibEntity, BaseViewHolder>(R.layout.item_oil_storage_barrel_details_list),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: MaterialLibEntity) {
        // interrelate 0 shows 正常 and any other value shows 交易撤回. In the SpanUtils chain each
        // setForegroundColor colours the text appended just before it, so 油滴抵扣 keeps the default
        // colour, the drib amount is orange and the paid amount is #333333.
        holder.apply {
            //来源和单号
            setText(R.id.tv_title, item.title)
                .setText(R.id.tv_order_num, item.guotongId)
            //充值金额 +
            setText(R.id.tv_earn_money, "+" + doubleToDoubleStr(item.face))
            //交易状态
            setText(R.id.tv_order_status, if (item!!.interrelate == 0) "正常" else "交易撤回")
            //交易时间
            setText(R.id.tv_order_time, item.createdAt)
            //实际支付
            setText(
                R.id.tv_order_money,
                SpanUtils()
                    .append("油滴抵扣")
                    .append("￥" + finialDouble(item.drib))
                    .setForegroundColor(Color.parseColor("#FFA312"))
                    .append("  实际支付 ")
                    .setForegroundColor(Color.parseColor("#353535"))
                    .append("¥" + finialDouble(item.amount))
                    .setForegroundColor(Color.parseColor("#333333"))
                    .create()
            )
        }
    }
}
