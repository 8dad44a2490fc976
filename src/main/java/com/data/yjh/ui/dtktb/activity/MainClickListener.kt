/*
 * Opens MainActivity with argument 0 on click, using the same timestamp throttle on the target
 * view as the other click listeners here.
 */
package com.data.yjh.ui.dtktb.activity

import android.view.View
import android.widget.Checkable
import com.data.yjh.MainActivity
import com.data.yjh.tools.getLastClickTime
import com.data.yjh.tools.setLastClickTime

class MainClickListener(
    private val target: View,
    private val time: Long,
    private val activity: TBGoodsDetailsActivity
) : View.OnClickListener {

    override fun onClick(it: View) {
        val nowTime = System.currentTimeMillis()
        val cacheTime = target.getLastClickTime()
        // Ignore repeated clicks within `time` ms unless the view is Checkable.
        if (nowTime - cacheTime > time || target is Checkable) {
            // The timestamp is saved only when a click passes, so dropped taps do not extend the
            // waiting window.
            target.setLastClickTime(nowTime)
            MainActivity.start(activity.mContext, 0)
        }
    }
}
