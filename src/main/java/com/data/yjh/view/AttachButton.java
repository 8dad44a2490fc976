/*
 * Handles its own touch stream. ACTION_DOWN records the finger's screen position and the view's
 * position. ACTION_MOVE becomes a drag once the finger passes the slop, then moves the view by the
 * finger's offset. ACTION_UP either clicks, or animates the view to the left or right edge of its
 * parent depending on which half its centre is in. Positions are the view's x and y within the
 * parent, clamped so it stays inside.
 */
package com.data.yjh.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Floating button that can be dragged inside its parent and then attaches to the nearer side
 * edge. A touch that does not move beyond the touch slop is a click.
 */
public class AttachButton extends AppCompatImageView {

    /**
     * Distance in pixels that separates a tap from a drag.
     */
    private final int touchSlop;
    /**
     * Raw coordinates are screen-based, so moving the view does not shift the reference as
     * view-relative coordinates would.
     */
    private float downRawX, downRawY, downX, downY;
    private boolean dragging;

    public AttachButton(Context context) {
        this(context, null);
    }

    public AttachButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                dragging = false;
                setPressed(true);
                // Returning true on DOWN claims the gesture, so MOVE and UP come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // With a slop of 16 px, a move of dx 10 and dy 12 (length about 15.6) is still a
                // tap, while dx 12 and dy 12 (about 17) starts a drag.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    // Once dragging starts the pressed look is cleared, and a click can no longer
                    // fire on UP.
                    setPressed(false);
                }
                if (dragging && parent != null) {
                    // Kept wholly inside the parent.
                    setX(Math.max(0, Math.min(downX + dx, parent.getWidth() - getWidth())));
                    setY(Math.max(0, Math.min(downY + dy, parent.getHeight() - getHeight())));
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (!dragging) {
                    performClick();
                } else if (parent != null) {
                    // In a 1080 px parent, a 100 px button at x 400 has its centre at 450, left of
                    // 540, so it slides to x 0.
                    boolean toLeft = getX() + getWidth() / 2f < parent.getWidth() / 2f;
                    animate().x(toLeft ? 0 : parent.getWidth() - getWidth()).setDuration(200).start();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture neither clicks nor snaps to an edge.
                setPressed(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
