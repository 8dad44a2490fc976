/* Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the animations the popup kinds play by default. */
package com.lxj.xpopup.core;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lxj.xpopup.animator.PopupAnimator;

final class DefaultAnimator extends PopupAnimator {
    static final int FADE = 0, SCALE = 1, SLIDE_UP = 2, UNROLL_DOWN = 3, UNROLL_UP = 4;
    static final int DURATION = 250;

    private final int kind;
    private float startAlpha = 1f, startScaleX = 1f, startScaleY = 1f, startTranslationY;

    DefaultAnimator(View target, int kind) {
        super(target, DURATION);
        this.kind = kind;
    }

    @Override
    public void initAnimator() {
        View v = targetView;
        v.setPivotX(v.getWidth() / 2f);
        v.setPivotY(kind == UNROLL_UP ? v.getHeight() : kind == UNROLL_DOWN ? 0 : v.getHeight() / 2f);
        startAlpha = kind == SLIDE_UP ? 1f : 0f;
        startScaleX = kind == SCALE ? 0.85f : 1f;
        startScaleY = kind == SCALE ? 0.85f : kind == UNROLL_DOWN || kind == UNROLL_UP ? 0f : 1f;
        startTranslationY = kind == SLIDE_UP ? v.getHeight() : 0f;
        v.setAlpha(startAlpha);
        v.setScaleX(startScaleX);
        v.setScaleY(startScaleY);
        v.setTranslationY(startTranslationY);
    }

    @Override
    public void animateShow() {
        targetView.animate().alpha(1f).scaleX(1f).scaleY(1f).translationY(0f).setDuration(animationDuration)
                .setInterpolator(new DecelerateInterpolator()).start();
    }

    @Override
    public void animateDismiss() {
        targetView.animate().alpha(startAlpha).scaleX(startScaleX).scaleY(startScaleY).translationY(startTranslationY)
                .setDuration(animationDuration).setInterpolator(new DecelerateInterpolator()).start();
    }
}
