/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the frame holding a popup's implementation layout.
 * It keeps the layout within the popup's getMaxWidth()/getMaxHeight() (0: no limit); a layout that asks for
 * match_parent gets the whole limit.
 */
package com.lxj.xpopup.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

@SuppressLint("ViewConstructor")
final class ContentFrame extends FrameLayout {
    private final BasePopupView popup;

    ContentFrame(Context context, BasePopupView popup) {
        super(context);
        this.popup = popup;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        ViewGroup.LayoutParams lp = child == null ? null : child.getLayoutParams();
        widthMeasureSpec = limit(widthMeasureSpec, popup.getMaxWidth(), lp != null && lp.width == LayoutParams.MATCH_PARENT);
        heightMeasureSpec = limit(heightMeasureSpec, popup.getMaxHeight(), lp != null && lp.height == LayoutParams.MATCH_PARENT);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static int limit(int spec, int max, boolean fill) {
        if (max <= 0) return spec;
        int size = MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED ? max : Math.min(MeasureSpec.getSize(spec), max);
        return MeasureSpec.makeMeasureSpec(size, fill ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }
}
