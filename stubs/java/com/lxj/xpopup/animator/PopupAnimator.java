/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the show and dismiss animation of a popup's content.
 * initAnimator() is called once the content is laid out, then animateShow(); animateDismiss() runs for
 * animationDuration ms before the popup is removed.
 */
package com.lxj.xpopup.animator;

import android.view.View;

public abstract class PopupAnimator {
    public final View targetView;
    public final int animationDuration;

    public PopupAnimator(View targetView, int animationDuration) {
        this.targetView = targetView;
        this.animationDuration = animationDuration;
    }

    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();
}
