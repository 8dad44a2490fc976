/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves: grows the target from the side the
 * PopupAnimation names, fading in. Scroll* unrolls along one axis, Scale* grows along both.
 */
package com.lxj.xpopup.animator;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lxj.xpopup.enums.PopupAnimation;

public class ScrollScaleAnimator extends PopupAnimator {
    private final PopupAnimation popupAnimation;

    public ScrollScaleAnimator(View target, int animationDuration, PopupAnimation popupAnimation) {
        super(target, animationDuration);
        this.popupAnimation = popupAnimation;
    }

    private boolean bothAxes() {
        return popupAnimation == PopupAnimation.ScaleAlphaFromRightTop;
    }

    @Override
    public void initAnimator() {
        // Any PopupAnimation other than ScaleAlphaFromRightTop pivots at the bottom centre and
        // grows only vertically in this stub, whatever side it names; the library starts from the
        // named side.
        if (popupAnimation == PopupAnimation.ScaleAlphaFromRightTop) {
            targetView.setPivotX(targetView.getWidth());
            targetView.setPivotY(0);
        } else {
            targetView.setPivotX(targetView.getWidth() / 2f);
            targetView.setPivotY(targetView.getHeight());
        }
        targetView.setAlpha(0f);
        targetView.setScaleY(0f);
        if (bothAxes()) targetView.setScaleX(0f);
    }

    @Override
    public void animateShow() {
        targetView.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(animationDuration)
                .setInterpolator(new DecelerateInterpolator()).start();
    }

    @Override
    public void animateDismiss() {
        targetView.animate().alpha(0f).scaleX(bothAxes() ? 0f : 1f).scaleY(0f).setDuration(animationDuration)
                .setInterpolator(new DecelerateInterpolator()).start();
    }
}
