/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves: a full-width panel dropping down from under its
 * anchor (the builder's atView), with the shadow only below the anchor. The screen above the anchor stays usable:
 * a touch there dismisses the popup (as dismissOnTouchOutside says) and goes on to the screen.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;

public class PartShadowPopupView extends AttachPopupView {
    private int shadowTop;

    public PartShadowPopupView(@NonNull Context context) {
        super(context);
        getPopupContentView().setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    @Override
    public void doAttach() {
        View atView = popupInfo == null ? null : popupInfo.atView;
        shadowTop = 0;
        if (atView != null) {
            int[] a = new int[2], p = new int[2];
            atView.getLocationInWindow(a);
            getLocationInWindow(p);
            shadowTop = a[1] - p[1] + atView.getHeight();
        }
        View content = getPopupContentView();
        content.layout(0, shadowTop, getWidth(), shadowTop + Math.min(content.getMeasuredHeight(), getHeight() - shadowTop));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.clipRect(0, shadowTop, getWidth(), getHeight());
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && e.getY() < shadowTop) {
            if (popupInfo == null || popupInfo.isDismissOnTouchOutside) dismiss();
            return false;
        }
        return super.dispatchTouchEvent(e);
    }
}
