/* Stand-in for XPopup (com.lxj.xpopup), which no registry serves: where an attached popup opens. */
package com.lxj.xpopup.enums;

public enum PopupPosition {
    /** Below the anchor view, whatever room there is. */
    Bottom
}
