/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves: an attached popup drawn as a speech bubble whose
 * arrow points at the middle of the anchor.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.util.XPopupUtils;

public class BubbleAttachPopupView extends AttachPopupView {
    private final Bubble bubble = new Bubble();

    public BubbleAttachPopupView(@NonNull Context context) {
        super(context);
        bubble.arrowHeight = XPopupUtils.dp2px(context, 7);
        bubble.corner = XPopupUtils.dp2px(context, 6);
        bubble.arrowRadius = XPopupUtils.dp2px(context, 2);
        View content = getPopupContentView();
        content.setBackground(bubble);
        // room for the arrow on either side; the body is drawn between
        content.setPadding(0, bubble.arrowHeight, 0, bubble.arrowHeight);
    }

    public BubbleAttachPopupView setBubbleBgColor(int color) {
        bubble.paint.setColor(color);
        bubble.invalidateSelf();
        return this;
    }

    /** Rounds the tip of the arrow. */
    public BubbleAttachPopupView setArrowRadius(int radius) {
        bubble.arrowRadius = radius;
        bubble.invalidateSelf();
        return this;
    }

    @Override
    public void doAttach() {
        super.doAttach();
        View content = getPopupContentView();
        bubble.up = isShowUpToTarget();
        bubble.arrowX = anchor.centerX() - content.getLeft();
        bubble.invalidateSelf();
    }

    private static final class Bubble extends Drawable {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int arrowHeight, corner, arrowRadius, arrowX;
        boolean up;

        Bubble() {
            paint.setColor(0xFFFFFFFF);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect b = getBounds();
            RectF body = new RectF(b.left, b.top + arrowHeight, b.right, b.bottom - arrowHeight);
            canvas.drawRoundRect(body, corner, corner, paint);
            int half = arrowHeight;
            int x = Math.max(b.left + corner + half, Math.min(b.left + arrowX, b.right - corner - half));
            Path arrow = new Path();
            if (up) { // body above the anchor: the arrow points down from its bottom edge
                arrow.moveTo(x - half, body.bottom);
                arrow.lineTo(x, b.bottom);
                arrow.lineTo(x + half, body.bottom);
            } else {
                arrow.moveTo(x - half, body.top);
                arrow.lineTo(x, b.top);
                arrow.lineTo(x + half, body.top);
            }
            arrow.close();
            Paint tip = new Paint(paint);
            tip.setPathEffect(new CornerPathEffect(arrowRadius));
            canvas.drawPath(arrow, tip);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
