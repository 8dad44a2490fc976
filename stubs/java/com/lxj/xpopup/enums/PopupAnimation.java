/* Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the animations ScrollScaleAnimator plays. */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    /** Unrolls upwards from the bottom edge, fading in. */
    ScrollAlphaFromBottom,
    /** Grows from the top right corner, fading in. */
    ScaleAlphaFromRightTop
}
