/* Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the options XPopup.Builder hands to a popup. */
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;

public class PopupInfo {
    public View atView;
    /** null: an attached popup opens below its anchor, or above it when there is no room below. */
    public PopupPosition popupPosition;
    public boolean isDismissOnTouchOutside = true;
    public boolean isDismissOnBackPressed = true;
    public boolean hasShadowBg = true;
    public boolean isCenterHorizontal;
    public int offsetX;
}
