/*
 * Binds each phone top-up record into a row showing product, phone number, amount paid, a status
 * label with a matching end icon, one timestamp and a deduction summary. The layout of that
 * summary depends on the constructor's type.
 */
package com.data.yjh.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.PhoneChargeDetailsEntity
import com.data.yjh.tools.finialDouble
import com.data.yjh.tools.finialFourDouble
import com.zaltatia.libs.baselib.util.NumberUtils

class PhoneChargeDetailsAdapter(var mAontext: Context,var type: Int) :
    BaseQuickAdapter<PhoneChargeDetailsEntity.PhoneChargeDetailsBean, BaseViewHolder>(
        R.layout.item_phone_charge_details,
        null
    ), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: PhoneChargeDetailsEntity.PhoneChargeDetailsBean) {
        holder.setText(R.id.tv_title, item.productName)
            .setText(R.id.tv_status,
                when(item.chargeStatus){
                    1->{ SpanUtils().append("充值中").create()}
                    2->{ SpanUtils().append("充值成功").create()}
                    else->{ SpanUtils().append("充值失败").create()}
                })
            .setText(R.id.tv_price,"¥"+ NumberUtils.finialDouble(item.payPrice))
        // The end icon is set on every bind, and 0 clears it for status 1, so a recycled row never
        // keeps the previous record's icon.
        holder.itemView.findViewById<TextView>(R.id.tv_status)!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,when(item.chargeStatus){
            1->0
            2->R.mipmap.charge_success
            else-> R.mipmap.charge_fail
        },0)

        // The time shown is the latest one the status supports: status 1 uses payTime, and status
        // 2 prefers arrivalTime, then payTime. Each falls back to createTime when empty, and other
        // statuses show createTime. For example, status 2 with an empty arrivalTime and a set
        // payTime shows payTime.
        holder.setText(R.id.tv_sub_title,item.phone)
            .setText(R.id.tv_time,if(item.chargeStatus==1)if(TextUtils.isEmpty(item.payTime))item.createTime else item.payTime else if (item.chargeStatus==2) (if(TextUtils.isEmpty(item.arrivalTime)) {if(TextUtils.isEmpty(item.payTime))item.createTime else item.payTime}else item.arrivalTime) else item.createTime )

        if(type==1){
            // The platform discount is faceValue minus price, so 100.0 and 98.5 give 1.5 before
            // formatting. joil chooses the label of the joilPrice line, and each deduction line is
            // added only when its amount is nonzero.
            holder.setText(R.id.tv_dikou," 平台优惠-${finialDouble(item.faceValue-item.price)} ${if(item.joil==1)(if(item.joilPrice==0.0) "" else "\n成长值抵扣-${finialFourDouble(item.joilPrice)}") else (if(item.joilPrice==0.0) "" else "\n国联油滴抵扣-${finialFourDouble(item.joilPrice)}")} ${if (item.oilPrice==0.0) "" else "\n余额抵扣-${finialFourDouble(item.oilPrice)}"}")
        }else if (type==3){
            // type 3 shows only the balance deduction, or an empty text when oilPrice is 0.0.
            holder.setText(R.id.tv_dikou,if (item.oilPrice==0.0) "" else "余额抵扣-${finialFourDouble(item.oilPrice)}")
        }else{
            holder.setText(R.id.tv_dikou," 平台优惠-${finialDouble(item.faceValue-item.price)} ${if(item.joilPrice==0.0) "" else "\n成长值抵扣-${finialFourDouble(item.joilPrice)}"} ")
        }
    }





}
