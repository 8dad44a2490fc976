/*
 * Binds balance detail rows for a load-more list: consumer name, trade time and a two-line value
 * made of the order type and a signed amount. When addStatus is 1 the amount gets "+" and orange;
 * any other value gets "-" and red. The growth icon is hidden unless fxLevel is positive.
 */
package com.data.yjh.adapter

import android.graphics.Color
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.PhoneChargeDetailsEntity
import com.data.yjh.tools.finialFourDouble

class GrowthScoredapter :
    BaseQuickAdapter<PhoneChargeDetailsEntity.PhoneChargeDetailsBean, BaseViewHolder>(R.layout.item_balance_details_list),
    LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: PhoneChargeDetailsEntity.PhoneChargeDetailsBean) {
        // SpanUtils colours only the last appended segment, so the colour applies to the signed
        // amount and not to the order type line.
        helper.setText(R.id.tv_title, item.consumerName)
            .setText(R.id.tv_time, "交易时间:" + item.createTime)
            .setText(
                R.id.tv_value,
                SpanUtils()
                    .append(item.orderType)
                    .append("\n")
                    .append("${if (item.addStatus == 1) "+" else "-"}${finialFourDouble(item.value)}")
                    .setForegroundColor(if (item.addStatus == 1) Color.parseColor("#FE8417") else Color.parseColor("#D30B0B"))
                    .create()
            )
            .setGone(R.id.iv_growth, item.fxLevel <= 0)
    }


}
