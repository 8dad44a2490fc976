/*
 * Toggles whether the goods item is collected when clicked. The activity's isCollect flag chooses
 * the request: un-collect sends a one-item id list, and collect sends fields from the loaded
 * details. Each request is bound to the activity lifecycle. The matching subscriber flips the flag
 * only on success.
 */
package com.data.yjh.ui.dtktb.activity

import android.view.View
import com.data.yjh.http.HttpRequestRepository

internal class CollectClickListener(val activity: TBGoodsDetailsActivity) : View.OnClickListener {

    override fun onClick(it: View) {
        if (activity.isCollect) {
            HttpRequestRepository.getInstance()
                .untbCollectGoods(arrayListOf(activity.goodsId))
                .compose(activity.bindToLifecycle())
                .safeSubscribe(CancelCollectSubscriber(this))
        } else {
            // mEntity must be loaded before a collect click, because each !! throws if it is still
            // null.
            HttpRequestRepository.getInstance()
                .collectTbGoods(
                    activity.goodsId,
                    activity.mEntity!!.data.title,
                    activity.mEntity!!.data.mainPic,
                    activity.mEntity!!.data.actualPrice,
                    activity.mEntity!!.data.dtitle
                )
                .compose(activity.bindToLifecycle())
                .safeSubscribe(CollectSubscriber(this))
        }
    }
}
