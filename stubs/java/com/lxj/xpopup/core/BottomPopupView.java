/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves: a popup along the bottom of the screen, sliding up,
 * its layout on a white container (bottomPopupContainer).
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;

public class BottomPopupView extends BasePopupView {
    /** The frame the implementation layout sits in. */
    protected FrameLayout bottomPopupContainer;

    public BottomPopupView(@NonNull Context context) {
        super(context);
        bottomPopupContainer = (FrameLayout) getPopupContentView();
        bottomPopupContainer.setBackgroundColor(Color.WHITE);
        getPopupContentView().setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    PopupAnimator defaultAnimator() {
        return new DefaultAnimator(getPopupContentView(), DefaultAnimator.SLIDE_UP);
    }
}
