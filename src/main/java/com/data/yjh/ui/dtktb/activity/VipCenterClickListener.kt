/*
 * Opens VipCenterActivity on click. Repeated taps are throttled by the last-click time stored on
 * the target view, and that time is updated only when a tap is accepted. A Checkable target
 * bypasses the throttle, so every tap on one opens the screen.
 */
package com.data.yjh.ui.dtktb.activity

import android.view.View
import android.widget.Checkable
import com.data.yjh.tools.getLastClickTime
import com.data.yjh.tools.setLastClickTime
import com.data.yjh.ui.mine.activity.VipCenterActivity

class VipCenterClickListener(
    private val target: View,
    private val time: Long,
    private val activity: TBGoodsDetailsActivity
) : View.OnClickListener {

    override fun onClick(it: View) {
        val nowTime = System.currentTimeMillis()
        val cacheTime = target.getLastClickTime()
        // Ignore repeated clicks within `time` ms unless the view is Checkable.
        if (nowTime - cacheTime > time || target is Checkable) {
            target.setLastClickTime(nowTime)
            VipCenterActivity.start(activity.mContext)
        }
    }
}
