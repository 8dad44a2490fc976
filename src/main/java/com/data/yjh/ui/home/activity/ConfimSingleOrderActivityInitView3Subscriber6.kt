/*
 * Handles the type 5 gift-order response. It sets the total to mEntity's orderMoney plus freight,
 * fixes type at 22 and opens PayActivity. Loading is hidden on success and on error.
 */
package com.data.yjh.ui.home.activity

import com.data.yjh.entity.OrderMsgEntity
import com.data.yjh.http.DefaultSubscriber

class ConfimSingleOrderActivityInitView3Subscriber6(private val outer: PayClickConsumer) :
    DefaultSubscriber<OrderMsgEntity>() {
    override fun _onNext(entity: OrderMsgEntity) {
        // For example, orderMoney 10 and freight 2 give sumTwoMoney 12; mEntity must be non-null.
        entity.sumTwoMoney = outer.activity.mEntity!!.orderMoney + outer.activity.mEntity!!.freight
        entity.type = 22
        outer.activity.mEntity!!.orderMoney
        outer.activity.mEntity!!.freight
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
