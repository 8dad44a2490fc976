/* Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the image viewer moved to another image. */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
