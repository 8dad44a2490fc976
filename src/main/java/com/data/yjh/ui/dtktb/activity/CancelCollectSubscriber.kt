/*
 * Runs when an un-collect request succeeds: it shows a toast, posts a refresh event for collect
 * lists, clears the activity's collect flag and unselects the collect button, so the next click
 * collects again.
 */
package com.data.yjh.ui.dtktb.activity

import com.data.yjh.R
import com.data.yjh.http.DefaultLoadingSubscriber
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import org.simple.eventbus.EventBus

class CancelCollectSubscriber internal constructor(
    private val clickListener: CollectClickListener
) : DefaultLoadingSubscriber<Any>() {
    override fun _onNext(entity: Any) {
        ToastUtils.show("取消收藏成功")

        EventBus.getDefault().post(1, "REFRESH_GOODS_COLLECT")
        clickListener.activity.isCollect = false
        val collectionImg = clickListener.activity.findViewById<RadiusTextView>(R.id.rtv_collect)
        collectionImg.isSelected = false
    }
}
