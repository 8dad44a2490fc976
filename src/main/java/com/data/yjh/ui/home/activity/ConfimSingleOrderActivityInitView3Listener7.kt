/*
 * Handles the type 6 confirm dialog: on the positive button it shows loading and sends a
 * gift-exchange request built from the first list item and the activity's orderSn. Success shows a
 * toast, opens the order list at index 3 and finishes the activity. Failure runs the default error
 * handling and then hides loading, so the screen stays open for another try.
 */
package com.data.yjh.ui.home.activity

import android.content.DialogInterface
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.ui.mine.activity.order.OrderActivity
import com.zaltatia.libs.baselib.util.ToastUtils

class ConfimSingleOrderActivityInitView3Listener7(private val outer: PayClickConsumer) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            outer.activity.showLoading()
            // Only list[0] is read, so the list must hold at least one item or indexing throws.
            HttpRequestRepository.getInstance().exchangeGiftOrder(
                outer.activity.list[0].skuId.toString(),
                outer.activity.orderSn,
                outer.activity.list[0].receiveAddressId,
                outer.activity.list[0].productAttr
            )
                .compose(outer.activity.bindToLifecycle<String>())
                .safeSubscribe(object : DefaultSubscriber<String>() {
                    override fun _onNext(entity: String) {
                        ToastUtils.show("兑换成功")
                        OrderActivity.start(
                            outer.activity.mContext,
                            3
                        )
                        outer.activity.finish()
                    }

                    override fun _onError(e: String) {
                        super._onError(e)
                        outer.activity.hideLoading()
                    }
                })
        }
    }
}
