/*
 * Handles the confirm dialog for a type 3 or 7 exchange. On the positive button it posts the
 * prepared map to integralPlaceOrder, bound to the activity lifecycle. If the result has no
 * omsOrder, the exchange is treated as finished and the order list opens at index 3. Otherwise a
 * fresh OrderMsgEntity is filled from omsOrder and passed to PayActivity. Either way the confirm
 * activity finishes.
 */
package com.data.yjh.ui.home.activity

import android.content.DialogInterface
import com.data.yjh.entity.OrderMsgEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.ui.mine.activity.order.OrderActivity
import com.zaltatia.libs.baselib.util.ToastUtils

class ConfimSingleOrderActivityInitView3Listener3(private val outer: PayClickConsumer,
                                                  private val map: MutableMap<String, Any>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Any other button sends nothing, so cancelling leaves the screen and the map untouched.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            HttpRequestRepository.getInstance().integralPlaceOrder(map)
                    .compose(outer.activity.bindToLifecycle<OrderMsgEntity>())
                    .safeSubscribe(object : DefaultLoadingSubscriber<OrderMsgEntity>() {
                        override fun _onNext(entity: OrderMsgEntity) {
                            // A null omsOrder is the only check here that decides whether payment
                            // is skipped.
                            if (entity.omsOrder == null) {
                                ToastUtils.show("兑换成功")
                                OrderActivity.start(outer.activity.mContext, 3)
                                outer.activity.finish()
                            } else {
                                val orderMsgEntity = OrderMsgEntity()
                                // The amount comes from omsOrder.payAmount, while the group-order
                                // subscribers use the response's orderMoney.
                                orderMsgEntity.sumTwoMoney = entity.omsOrder!!.payAmount
                                orderMsgEntity.id = entity.omsOrder!!.id
                                orderMsgEntity.orderSn = entity.omsOrder!!.orderSn
                                orderMsgEntity.type = outer.activity.type
                                PayActivity.start(
                                        outer.activity.mContext,
                                        orderMsgEntity
                                )
                                outer.activity.finish()
                            }
                        }
                    })
        }
    }
}
