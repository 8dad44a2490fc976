/*
 * Opens ShareActivity on click. The target view's stored last-click time throttles repeated taps,
 * and a Checkable target is never throttled.
 */
package com.data.yjh.ui.dtktb.activity

import android.view.View
import android.widget.Checkable
import com.data.yjh.tools.getLastClickTime
import com.data.yjh.tools.setLastClickTime
import com.data.yjh.ui.home.activity.ShareActivity

class ShareClickListener(
    private val target: View,
    private val time: Long,
    private val activity: TBGoodsDetailsActivity
) : View.OnClickListener {

    override fun onClick(it: View) {
        val nowTime = System.currentTimeMillis()
        // Because the check uses a strict >, a tap exactly time ms after the last accepted one is
        // still dropped.
        val cacheTime = target.getLastClickTime()
        // Ignore repeated clicks within `time` ms unless the view is Checkable.
        if (nowTime - cacheTime > time || target is Checkable) {
            target.setLastClickTime(nowTime)
            ShareActivity.start(activity.mContext)
        }
    }
}
