/*
 * Calls the activity's loginTb(2) on click, throttled by a last-click timestamp stored on the
 * target view. Taps that come too soon after the last accepted one are dropped.
 */
package com.data.yjh.ui.dtktb.activity

import android.view.View
import android.widget.Checkable
import com.data.yjh.tools.getLastClickTime
import com.data.yjh.tools.setLastClickTime

class LoginTbClickListener(
    private val target: View,
    private val time: Long,
    private val activity: TBGoodsDetailsActivity
) : View.OnClickListener {

    override fun onClick(it: View) {
        val nowTime = System.currentTimeMillis()
        // With time = 500, a second tap 300 ms after an accepted one is dropped, and a tap 600 ms
        // after it passes.
        val cacheTime = target.getLastClickTime()
        // Ignore repeated clicks within `time` ms unless the view is Checkable.
        if (nowTime - cacheTime > time || target is Checkable) {
            target.setLastClickTime(nowTime)
            activity.loginTb(2)
        }
    }
}
