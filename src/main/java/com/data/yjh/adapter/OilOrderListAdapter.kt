/*
 * Binds fuel order rows with paid total, fuel and station name, litres, discount, time and status.
 * Three child views are registered so the host can route taps on the detail button, the row frame
 * and the status text.
 */
package com.data.yjh.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.OilDataEntity
import com.data.yjh.tools.doubleToDoubleStr

class OilOrderListAdapter() :
    BaseQuickAdapter<OilDataEntity, BaseViewHolder>(R.layout.item_oil_order_list),
    LoadMoreModule{
        init {
            addChildClickViewIds(R.id.rtv_check_detail,R.id.rfl_parent,R.id.tv_order_status)
        }
    override fun convert(holder: BaseViewHolder, item: OilDataEntity) {
        // doubleToDoubleStr formats the paid amount after the yuan sign.
        holder.setText(R.id.tv_totalMoney,"¥"+item.amountPay.doubleToDoubleStr())
            .setText(R.id.tv_title,item.oilNo + item.gasName)
            .setText(R.id.tv_oil_l,"加油  "+item.litre+"L")
            .setText(R.id.tv_price_coupon,"本次优惠 ￥-"+item.amountDiscounts)
            .setText(R.id.tv_content,  item.payTime.let{
                // TextUtils.isEmpty treats null and "" alike, so an unpaid order falls back to its
                // order time.
                if (TextUtils.isEmpty(item.payTime)) item.orderTime else it
            })
            .setText(R.id.tv_order_status,"订单状态  "+item.orderStatusName)

        try {
            // The discount line is hidden when the text is not numeric or equals 0.0; "0" or "abc"
            // hides it, "5" shows it, because a null parse result makes the comparison true.
            if (item.amountDiscounts.toDoubleOrNull()?.equals(0.00) != false){
                holder.setGone(R.id.tv_price_coupon,true)
            }else{
                holder.setGone(R.id.tv_price_coupon,false)
            }
        }catch (e:Exception){
            // Any exception during the check also hides the discount line.
            holder.setGone(R.id.tv_price_coupon,true)
        }

    }
}
