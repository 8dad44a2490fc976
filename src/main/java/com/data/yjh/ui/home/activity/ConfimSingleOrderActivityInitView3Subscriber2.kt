/*
 * Ends the type 4 storage-order route: on success it shows a toast and finishes the activity, with
 * no payment screen.
 */
package com.data.yjh.ui.home.activity

import com.data.yjh.entity.OrderMsgEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.zaltatia.libs.baselib.util.ToastUtils

class ConfimSingleOrderActivityInitView3Subscriber2(private val outer: PayClickConsumer) :
    DefaultLoadingSubscriber<OrderMsgEntity>() {
    override fun _onNext(entity: OrderMsgEntity) {
        ToastUtils.show("兑换成功")
        outer.activity.finish()
    }
}
