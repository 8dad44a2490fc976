/*
 * Handles the default newCreateOrder response: it posts an event to refresh the cart count, sets
 * the payable total and deduction flag, then opens PayActivity. Loading is hidden on success and
 * on error.
 */
package com.data.yjh.ui.home.activity

import com.data.yjh.entity.OrderMsgEntity
import com.data.yjh.http.DefaultSubscriber
import org.simple.eventbus.EventBus

class ConfimSingleOrderActivityInitView3Subscriber8(private val outer: PayClickConsumer) :
    DefaultSubscriber<OrderMsgEntity>() {
    override fun _onNext(entity: OrderMsgEntity) {
        entity.sumTwoMoney = outer.activity.mEntity!!.orderMoney + outer.activity.mEntity!!.freight
        EventBus.getDefault().post(1, "REFRESH_SHOP_CAR_NUM")
        // This assignment is the value PayActivity receives. With isDiKou set, orderMoney 100,
        // freight 10 and diKouJoilMoney 15 give 95; without it the total is 110.
        entity.sumTwoMoney =
                if (outer.activity.isDiKou) outer.activity.mEntity!!.orderMoney + outer.activity.mEntity!!.freight - outer.activity.diKouJoilMoney else outer.activity.mEntity!!.orderMoney + outer.activity.mEntity!!.freight
        // The joil flag follows isDiKou, the same rule PayClickConsumer applies to each list
        // entry.
        entity.joil = if (outer.activity.isDiKou) 1 else 0
        //支付页
        PayActivity.start(
            outer.activity.mContext,
            entity
        )
        outer.activity.hideLoading()
        outer.activity.finish()
    }

    override fun _onError(e: String) {
        super._onError(e)
        outer.activity.hideLoading()
    }
}
