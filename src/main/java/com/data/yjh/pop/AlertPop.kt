/*
 * Declares a centered popup whose layout id, content setup and maximum width all defer unchanged
 * to CenterPopupView's defaults.
 */
package com.data.yjh.pop

import android.content.Context

import com.lxj.xpopup.core.CenterPopupView

class AlertPop(mContext: Context) : CenterPopupView(mContext) {
    override fun getImplLayoutId(): Int {
        return super.getImplLayoutId()
    }

    override fun initPopupContent() {
        super.initPopupContent()

    }

    override fun getMaxWidth(): Int {
        return super.getMaxWidth()
    }
}
