/*
 * Renders balance records in one layout, with the constructor's type choosing one of three
 * formats. Type 1 shows the order type, greys out rows with shareStatus "REFUND" and adds a red
 * suffix to them. Type 2 shows the consumer name with the order type and a two-line
 * amount-and-status text. Any other type shows only a plus-prefixed amount. For the listed asset
 * types the figure is amount formatted by NumberUtils.finialFourDouble; for other asset types it
 * is orderAmount as given.
 */
package com.data.yjh.adapter

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.BalancePaymentsEntity
import com.zaltatia.libs.baselib.util.NumberUtils

class BalancePaymentsAdapter(var type:Int) :
    BaseQuickAdapter<BalancePaymentsEntity.ListBean,BaseViewHolder>(R.layout.item_balance_details_list),
    LoadMoreModule{

    override fun convert(holder: BaseViewHolder, item: BalancePaymentsEntity.ListBean) {

        // type is fixed at construction, so one adapter always uses one format.
        if (type == 1){
            // For a refunded row, the title is the order type followed by a red span; the tv_title
            // id comes from the library's R class.
            holder.setText(R.id.tv_time,item.createTime)
                .setText(com.zaltatia.libs.R.id.tv_title,if ("REFUND" == item.shareStatus) SpanUtils()
                    .append(item.orderType)
                    .append("(退货)")
                    .setForegroundColor(ContextCompat.getColor(context, R.color.comm_D30B0B))
                    .create() else item.orderType)

            // Colors are set in both branches, because a recycled holder would otherwise keep the
            // grey of an earlier refunded row.
            if ("REFUND" == item.shareStatus){
                holder.setTextColor(com.zaltatia.libs.R.id.tv_title,ContextCompat.getColor(context,R.color.color_999))
                    .setTextColor(R.id.tv_time,ContextCompat.getColor(context,R.color.color_999))
                    .setTextColor(R.id.tv_money,ContextCompat.getColor(context,R.color.color_999))
                    .setText(R.id.tv_money,
                            when{
                                // Refunded rows show no "+". DRIB and BALANCE use the formatted
                                // amount, and every other asset type shows orderAmount
                                // unformatted.
                                item.assetType == "DRIB" -> NumberUtils.finialFourDouble(item.amount)
                                "BALANCE" == item.assetType -> NumberUtils.finialFourDouble(item.amount)
                        else ->item.orderAmount
                    })

            }else{
                holder.setTextColor(com.zaltatia.libs.R.id.tv_title,ContextCompat.getColor(context,R.color.color_666))
                    .setTextColor(R.id.tv_time,ContextCompat.getColor(context,R.color.comm_808080))
                    .setTextColor(R.id.tv_money,ContextCompat.getColor(context,R.color.color_333))
                    .setText(R.id.tv_money, when {
                        // For example, a DRIB record shows "+" and the formatted amount, while an
                        // asset type that is not listed shows "+" and the raw orderAmount.
                        item.assetType == "DRIB" -> "+" + NumberUtils.finialFourDouble(item.amount)
                        "BALANCE" == item.assetType ->"+" + NumberUtils.finialFourDouble(item.amount)
                        else ->"+" + item.orderAmount
                    })
            }
        } else if (type == 2){
            // The money view gets two lines, the amount and then the status after a newline.
            // SpanUtils applies setForegroundColor to the last appended span, so only the status
            // line is colored: green for ARRIVE, red for REFUND and grey otherwise. The REFUND
            // text also depends on whether orderType contains "拼团".
            holder.setText(R.id.tv_time,item.createTime)
                .setText(com.zaltatia.libs.R.id.tv_title,item.consumerName +"-" +item.orderType)
                .setText(R.id.tv_money,SpanUtils()
                    .append(when {
                        // Unlike type 1, OIL and OILGOLD also take the formatted amount here.
                        item.assetType == "DRIB" -> "+" + NumberUtils.finialFourDouble(item.amount)
                        "BALANCE" == item.assetType ->"+" + NumberUtils.finialFourDouble(item.amount)
                        "OIL" == item.assetType ->"+" + NumberUtils.finialFourDouble(item.amount)
                        "OILGOLD" == item.assetType ->"+" + NumberUtils.finialFourDouble(item.amount)
                        else ->"+" + item.orderAmount
                    })
                    .append(when {
                        "ARRIVE" == item.shareStatus ->   "\n成功(已到账)"
                        "REFUND" == item.shareStatus ->  if (item.orderType.contains("拼团"))"\n失败(未拼中)" else "\n失败(已取消)"
                        else ->"\n待入账"
                    })
                    .setForegroundColor (
                        when {
							"ARRIVE" == item.shareStatus -> Color.parseColor("#45DA5A")
							"REFUND" == item.shareStatus -> Color.parseColor("#D00909")
							else -> Color.parseColor("#808080")
						} )
                    .create())

        } else {
            // Every type other than 1 and 2 shows "+" and the formatted amount, whatever the
            // assetType or shareStatus; no text colors are set in this branch.
            holder.setText(R.id.tv_time,item.createTime)
                .setText(com.zaltatia.libs.R.id.tv_title,item.consumerName +"-" +item.orderType)
                .setText(R.id.tv_money,"+" + NumberUtils.finialFourDouble(item.amount))
        }
    }
}
