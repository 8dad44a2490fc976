/*
 * Source-view update callback for the image viewer that does nothing, so no originating view is
 * updated when the viewer pages.
 */
package com.data.yjh.ui.dtktb.activity

import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener

internal object NoopSrcViewUpdateListener : OnSrcViewUpdateListener {
    override fun onSrcViewUpdate(popupView: ImageViewerPopupView?, position: Int) {
        // None implementation.
    }
}
