/*
 * Long-press callback for the image viewer that does nothing, so long presses on viewed images are
 * ignored.
 */
package com.data.yjh.ui.dtktb.activity

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener

internal object NoopLongPressListener : OnImageViewerLongPressListener {
    override fun onLongPressed(popupView: BasePopupView, position: Int) {
        // None implementation.
    }
}
