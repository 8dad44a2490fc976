/*
 * Handles a newly created group order for type 14 or 15 with no prior orderSn. It builds a payment
 * entity from the response plus the activity's type and joilMoney, then opens PayActivity.
 */
package com.data.yjh.ui.home.activity

import com.data.yjh.entity.OrderMsgEntity
import com.data.yjh.http.DefaultLoadingSubscriber

class ConfimSingleOrderActivityInitView3Subscriber4(private val outer: PayClickConsumer) :
    DefaultLoadingSubscriber<OrderMsgEntity>() {
    override fun _onNext(entity: OrderMsgEntity) {
        val orderMsgEntity = OrderMsgEntity()
        orderMsgEntity.sumTwoMoney = entity.orderMoney
        // omsOrder must be non-null here, since both id and orderSn are read from it with !!.
        orderMsgEntity.id = entity.omsOrder!!.id
        orderMsgEntity.orderSn = entity.omsOrder!!.orderSn
        orderMsgEntity.type = outer.activity.type
        orderMsgEntity.joilMoney = outer.activity.joilMoney
        PayActivity.start(outer.activity.mContext, orderMsgEntity)
        outer.activity.finish()
    }
}
