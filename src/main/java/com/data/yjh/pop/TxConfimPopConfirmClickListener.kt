/*
 * Confirm handler that skips repeat taps: an accepted click calls the dialog's onLeft callback and
 * then dismisses it.
 */
package com.data.yjh.pop

import android.view.View
import android.widget.Checkable
import com.data.yjh.tools.lastClickTime
import com.zaltatia.libs.baselib.widget.view.RadiusTextView

class TxConfimPopConfirmClickListener(val target: View, val time: Long,val pop: TxConfimPop) : View.OnClickListener  {
    override fun onClick(it: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - target.lastClickTime > time || target is Checkable) {
            target.lastClickTime = currentTime
            (target as RadiusTextView)
            // The callback runs before dismiss, so it fires while the dialog is still showing.
            pop.click.onLeft()
            pop.dismiss()
        }
    }
}
