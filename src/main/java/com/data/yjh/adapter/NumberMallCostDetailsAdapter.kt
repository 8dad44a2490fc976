/*
 * Binds a phone-charge record row: a fixed-size icon, the product name, a status label with a
 * trailing result icon, the account, a time chosen by status, and the paid amount. The label, the
 * icon and the time each switch on the same status string, but each handles unknown values in its
 * own way.
 */
package com.data.yjh.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.PhoneChargeDetailsEntity
import com.data.yjh.tools.GlideManager
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.widget.title.TitleBarView

class NumberMallCostDetailsAdapter(
    var mAontext: Context,
    var type: Int,
) :
    BaseQuickAdapter<PhoneChargeDetailsEntity.PhoneChargeDetailsBean, BaseViewHolder>(R.layout.item_phone_charge_details),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: PhoneChargeDetailsEntity.PhoneChargeDetailsBean) {
        val iv_img = holder.getView<ImageView>(R.id.iv_img)
        val layout = iv_img.layoutParams as ConstraintLayout.LayoutParams
        // The icon is forced to 27dp square on every bind, which overrides the size declared in
        // the item layout.
        layout.height = TitleBarView.dip2px(27f)
        layout.width = TitleBarView.dip2px(27f)
        iv_img.layoutParams = layout
        GlideManager.loadRectImg(item.img, iv_img)
        holder.setText(R.id.tv_title, item.productName)
            .setText(R.id.tv_status,
                when (item.status) {
                    "SUCCEED" -> {
                        SpanUtils().append("充值成功").create()
                    }
                    "ONGOING" -> {
                        SpanUtils().append("充值中").create()
                    }
                    "WAIT" -> {
                        SpanUtils().append("待支付").create()
                    }
                    "REFUNDED" -> {
                        SpanUtils().append("已退款").create()
                    }
                    "FAILED" -> {
                        SpanUtils().append("充值失败").create()
                    }
                    else -> {
                        // Any status not listed above falls back to the same failure label as
                        // FAILED.
                        SpanUtils().append("充值失败").create()
                    }
                })
            .setText(R.id.tv_price, "¥${NumberUtils.finialDouble(item.payMoney)}")
        // Only the end drawable is set. SUCCEED shows the success mark and ONGOING and WAIT show
        // none. Every other status, including REFUNDED, shows the failure mark. Passing 0 also
        // clears an icon left on a recycled row.
        holder.itemView.findViewById<TextView>(R.id.tv_status)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                when (item.status) {
                    "SUCCEED" -> {
                        R.mipmap.charge_success
                    }
                    "ONGOING" -> {
                        0
                    }
                    "WAIT" -> {
                        0
                    }
                    else -> {
                        R.mipmap.charge_fail
                    }
                }
                , 0)

        holder.setText(R.id.tv_sub_title, item.account)
            .setText(R.id.tv_time,
                when (item.status) {
                    "SUCCEED" -> {
                        // For SUCCEED the arrival time is preferred, then the pay time, then the
                        // creation time. For example, an empty arrive with payTime set shows
                        // payTime.
                        if (TextUtils.isEmpty(item.arrive)) {
                            if (TextUtils.isEmpty(item.payTime)) {
                                item.createTime
                            } else {
                                item.payTime
                            }
                        } else {
                            item.arrive
                        }
                    }
                    "ONGOING" -> {
                        // ONGOING skips the arrival time and uses the pay time when present,
                        // otherwise the creation time.
                        if (TextUtils.isEmpty(item.payTime)) {
                            item.createTime
                        } else {
                            item.payTime
                        }
                    }
                    "WAIT" -> {
                        item.createTime
                    }
                    else -> {
                        // WAIT and every unlisted status show the creation time.
                        item.createTime
                    }
                })
            .setText(R.id.tv_dikou, "")

    }
}
