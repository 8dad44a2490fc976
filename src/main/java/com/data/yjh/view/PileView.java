/*
 * onMeasure and onLayout walk the children in the same order and both skip GONE ones, so the
 * measured width matches where onLayout places them. The width is the sum of the child widths,
 * less one overlap for each child after the first. The height is the tallest child. Both get the
 * padding added, and resolveSize fits them to the parent's spec.
 */
package com.data.yjh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatia.libs.baselib.widget.title.TitleBarView;

/**
 * Lays its children in one row, each overlapping the one before by 10 dp, so later children lie
 * on top (a pile of avatars). Children are vertically centred.
 */
public class PileView extends ViewGroup {

    private final int overlap = TitleBarView.dip2px(10.0F);

    public PileView(Context context) {
        this(context, null);
    }

    public PileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        int shown = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Example: if overlap is 10 px (10 dp at density 1), three 40 px children give 40 + 30
            // + 30 = 100 px.
            width += child.getMeasuredWidth() - (shown == 0 ? 0 : overlap);
            height = Math.max(height, child.getMeasuredHeight());
            shown++;
        }
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int top = getPaddingTop() + (innerHeight - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // The next child starts overlap before this child's right edge, which is the same
            // amount onMeasure subtracts for it.
            left += child.getMeasuredWidth() - overlap;
        }
    }
}
