/*
 * Runs when a collect request succeeds: it shows a toast, posts the same refresh event as
 * un-collect, sets the activity's collect flag and selects the collect button, so the next click
 * un-collects.
 */
package com.data.yjh.ui.dtktb.activity

import com.data.yjh.R
import com.data.yjh.http.DefaultLoadingSubscriber
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import org.simple.eventbus.EventBus

class CollectSubscriber internal constructor(
    private val clickListener: CollectClickListener
) : DefaultLoadingSubscriber<Any>() {
    override fun _onNext(entity: Any) {
        ToastUtils.show("收藏成功")

        EventBus.getDefault().post(1, "REFRESH_GOODS_COLLECT")
        clickListener.activity.isCollect = true
        val collectionImg = clickListener.activity.findViewById<RadiusTextView>(R.id.rtv_collect)
        collectionImg.isSelected = true
    }
}
