/*
 * Stand-in for the wheel of Android-PickerView (com.contrarywind.view.WheelView), which no registry serves: one
 * wheel of a picker. It shows seven rows around the selected one (in the centre colour, between the divider lines),
 * scrolls with a drag or a fling, settles on the nearest row, and scrolls to a row that is tapped.
 */
package com.bigkoo.pickerview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's wheel, which gets its rows through an adapter (setAdapter), this stub takes
 * a plain list of strings through setItems.
 */
@SuppressLint("ViewConstructor")
final class WheelView extends View {
    interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ROWS = 7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private List<String> items = new ArrayList<>();
    private float itemHeight;
    private int colorCenter, colorOut, colorDivider;
    /** Scroll position in pixels: row i is centred at i * itemHeight. */
    private float position;
    private int selected;
    private VelocityTracker velocity;
    private float downY, lastY;
    private boolean dragged;
    private OnItemSelectedListener listener;

    WheelView(Context context) {
        super(context);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    void setStyle(int textSizeSp, float lineSpacingMultiplier, int center, int out, int divider) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, getResources().getDisplayMetrics()));
        itemHeight = paint.getTextSize() * Math.max(1.2f, lineSpacingMultiplier);
        colorCenter = center;
        colorOut = out;
        colorDivider = divider;
        position = selected * itemHeight;
        requestLayout();
        invalidate();
    }

    void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** New rows; the selection stays at the same index where it can. */
    void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<>() : items;
        setCurrentItem(selected);
    }

    void setCurrentItem(int index) {
        scroller.forceFinished(true);
        selected = Math.max(0, Math.min(index, items.size() - 1));
        position = selected * itemHeight;
        invalidate();
    }

    int getCurrentItem() {
        return selected;
    }

    /**
     * Scrolling stops at the first and last rows. The library's wheel can also loop round when set
     * cyclic and can show a unit label (setLabel), and this stub has neither.
     */
    private float maxPosition() {
        return Math.max(0, items.size() - 1) * itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ROWS), heightMeasureSpec));
    }

    /**
     * Every row is drawn flat and at full size. The library's wheel draws its rows on a curved
     * drum and squeezes the rows that lie away from the centre.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        int first = (int) Math.floor((position - centerY) / itemHeight);
        int last = (int) Math.ceil((position + centerY) / itemHeight);
        for (int i = Math.max(0, first); i <= last && i < items.size(); i++) {
            float y = centerY + i * itemHeight - position;
            boolean center = Math.abs(i * itemHeight - position) < itemHeight / 2f;
            paint.setColor(center ? colorCenter : colorOut);
            canvas.drawText(items.get(i), x, y + baseline, paint);
        }
        paint.setColor(colorDivider);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (velocity == null) velocity = VelocityTracker.obtain();
        velocity.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                downY = lastY = e.getY();
                dragged = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(e.getY() - downY) > touchSlop) dragged = true;
                position = Math.max(0, Math.min(position - (e.getY() - lastY), maxPosition()));
                lastY = e.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocity.computeCurrentVelocity(1000);
                float vy = velocity.getYVelocity();
                velocity.recycle();
                velocity = null;
                if (!dragged) { // a tap: scroll to the row tapped
                    int row = Math.round((position + e.getY() - getHeight() / 2f) / itemHeight);
                    scrollTo(row);
                } else if (Math.abs(vy) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
                    scroller.fling(0, (int) position, 0, (int) -vy, 0, 0, 0, (int) maxPosition());
                    postOnAnimation(tick);
                } else {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void scrollTo(int row) {
        row = Math.max(0, Math.min(row, items.size() - 1));
        scroller.startScroll(0, (int) position, 0, (int) (row * itemHeight - position), 200);
        postOnAnimation(tick);
    }

    /** Snaps to the nearest row, or reports it once there. */
    private void settle() {
        if (items.isEmpty()) return;
        int row = Math.max(0, Math.min(Math.round(position / itemHeight), items.size() - 1));
        if (Math.abs(row * itemHeight - position) >= 1f) {
            scrollTo(row);
            return;
        }
        position = row * itemHeight;
        invalidate();
        if (row != selected) {
            selected = row;
            if (listener != null) listener.onItemSelected(row);
        }
    }

    /** Advances a fling or a snap, one frame at a time. */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!scroller.computeScrollOffset()) return;
            position = Math.max(0, Math.min(scroller.getCurrY(), maxPosition()));
            invalidate();
            if (scroller.isFinished()) settle();
            else postOnAnimation(this);
        }
    };
}
