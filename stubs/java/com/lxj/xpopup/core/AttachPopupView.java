/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves: a popup beside its anchor (the builder's atView):
 * below it, or above it when there is no room below (unless popupPosition(Bottom)); aligned with the anchor's left
 * edge (or its right edge when there is no room), or centred on it with isCenterHorizontal; shifted by offsetX.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.enums.PopupPosition;

public class AttachPopupView extends BasePopupView {
    /** The anchor's bounds in this popup's coordinates, as of the last layout. */
    final Rect anchor = new Rect();
    private boolean upToTarget;

    public AttachPopupView(@NonNull Context context) {
        super(context);
        getPopupContentView().setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    /** Whether the popup opens above its anchor. */
    protected boolean isShowUpToTarget() {
        return upToTarget;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        doAttach();
    }

    /** Places the content beside the anchor (called on every layout). */
    public void doAttach() {
        View content = getPopupContentView();
        int w = content.getMeasuredWidth(), h = content.getMeasuredHeight();
        View atView = info().atView;
        if (atView == null) { // nothing to attach to: the middle of the screen
            anchor.set(getWidth() / 2, getHeight() / 2, getWidth() / 2, getHeight() / 2);
        } else {
            int[] a = new int[2], p = new int[2];
            atView.getLocationInWindow(a);
            getLocationInWindow(p);
            anchor.set(a[0] - p[0], a[1] - p[1], a[0] - p[0] + atView.getWidth(), a[1] - p[1] + atView.getHeight());
        }
        upToTarget = info().popupPosition != PopupPosition.Bottom && anchor.bottom + h > getHeight() && anchor.top >= h;
        int x;
        if (info().isCenterHorizontal) x = anchor.centerX() - w / 2;
        else x = anchor.left + w <= getWidth() ? anchor.left : anchor.right - w;
        x = Math.max(0, Math.min(x + info().offsetX, getWidth() - w));
        int y = upToTarget ? anchor.top - h : anchor.bottom;
        content.layout(x, y, x + w, y + h);
    }

    @Override
    PopupAnimator defaultAnimator() {
        return new DefaultAnimator(getPopupContentView(), upToTarget ? DefaultAnimator.UNROLL_UP : DefaultAnimator.UNROLL_DOWN);
    }
}
