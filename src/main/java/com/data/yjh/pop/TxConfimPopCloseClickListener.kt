/*
 * Closes a TxConfimPop on click but ignores taps within time milliseconds of the last accepted
 * one; Checkable targets skip this check.
 */
package com.data.yjh.pop

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.data.yjh.tools.lastClickTime

class TxConfimPopCloseClickListener(val target: View, val time: Long,val pop:TxConfimPop) : View.OnClickListener  {
    override fun onClick(it: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - target.lastClickTime > time || target is Checkable) {
            // The time is recorded only for accepted clicks, so the window counts from the last
            // close that went through.
            target.lastClickTime = currentTime
            (target as TextView)
            pop.dismiss()
        }
    }
}
