/*
 * Handles joining an existing group order. It opens PayActivity just as the create route does, but
 * takes orderSn from the activity. That is the same value PayClickConsumer put into the join
 * request.
 */
package com.data.yjh.ui.home.activity

import com.data.yjh.entity.OrderMsgEntity
import com.data.yjh.http.DefaultLoadingSubscriber

class ConfimSingleOrderActivityInitView3Subscriber5(private val outer: PayClickConsumer) :
    DefaultLoadingSubscriber<OrderMsgEntity>() {
    override fun _onNext(entity: OrderMsgEntity) {
        val orderMsgEntity = OrderMsgEntity()
        orderMsgEntity.sumTwoMoney = entity.orderMoney
        // Only the id comes from omsOrder, which must be non-null or !! throws.
        orderMsgEntity.id = entity.omsOrder!!.id
        orderMsgEntity.orderSn = outer.activity.orderSn
        orderMsgEntity.type = outer.activity.type
        orderMsgEntity.joilMoney = outer.activity.joilMoney
        PayActivity.start(
                outer.activity.mContext,
                orderMsgEntity
        )
        outer.activity.finish()
    }
}
