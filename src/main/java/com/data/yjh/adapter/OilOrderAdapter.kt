/*
 * Binds oil order rows with pay amount, pay type, time and a status label, and decides per row
 * whether a refund button or a refund detail link is visible. Tapping refund calls the
 * cancel-member request and, on success, opens the cancel flow with the order's pay type, number
 * and giveDrib; tapping the detail link opens the refund status screen for the order number.
 */
package com.data.yjh.adapter

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.OilOrderEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.ui.mine.CancelVIPOneActivity
import com.data.yjh.ui.mine.VipRefundStatusActivity
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.util.TimeUntil
import com.jakewharton.rxbinding4.view.clicks
import java.util.concurrent.TimeUnit

class OilOrderAdapter(var mContext: Context) :
    BaseQuickAdapter<OilOrderEntity, BaseViewHolder>(R.layout.item_oil_older),
    LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: OilOrderEntity) {
        helper
            .setText(R.id.tv_money, "支付金额：" + NumberUtils.killling(item.payMoney))
            .setText(R.id.tv_pay_type_text, if ("CASH" == item.payType) "现金" else "油滴")

            .setText(R.id.tv_content, item.createTime)
            .setText(
                R.id.tv_pay_status,
                when (item.orderStatus) {
                    "WAIT" -> "交易关闭"
                    "SUCCEED" -> "交易成功"
                    "REFUNDED" -> "已退款"
                    else -> "交易关闭"
                }
            )
        // The refund button is visible only for succeeded orders paid less than seven days ago;
        // every other status hides it.
        if("SUCCEED" == item.orderStatus){
            // Elapsed time is the current epoch millis minus the value derived from paymentTime,
            // so that value must be in epoch milliseconds for the comparison to hold.
            val todayTimeStamp: Long = System.currentTimeMillis() - TimeUntil.getTimeMins(item.paymentTime)
            // The limit is 604,800,000 ms, which still fits in Int; an order paid six days ago
            // passes and shows the button, one paid eight days ago hides it.
            if(todayTimeStamp < 7*24*60 * 60 * 1000){//7天
                helper.setGone(R.id.rtv_refund,false)
            }else{
                helper.setGone(R.id.rtv_refund,true)
            }
        }else{
            helper.setGone(R.id.rtv_refund,true)
        }
        // The detail link is hidden for every status except "REFUNDED".
        helper.setGone(R.id.tv_vip_refund_detail,!"REFUNDED".equals(item.orderStatus))


        helper.getView<View>(R.id.rtv_refund).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                HttpRequestRepository.getInstance().cancelMember(item.id).safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                    // The cancel screen opens only after the request reports a result through
                    // _onNext.
                    override fun _onNext(entity: Any) {
                        CancelVIPOneActivity.start(mContext,item.payType,item.orderNo,item.giveDrib)
                    }
                })

            }

        helper.getView<View>(R.id.tv_vip_refund_detail).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                VipRefundStatusActivity.start(mContext,item.orderNo)
            }


    }
}
