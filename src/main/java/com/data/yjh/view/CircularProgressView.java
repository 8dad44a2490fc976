/*
 * Draws a full background ring with an arc over it whose sweep comes from the progress. Both use
 * rounded caps and the same stroke width. Colors and width come from XML attributes, falling back
 * to color resources and 6 dp. The ring fills the largest centred square inside the padding, inset
 * by half the stroke so the stroke is not clipped.
 */
package com.data.yjh.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.data.yjh.R;
import com.zaltatia.libs.baselib.widget.title.TitleBarView;

/**
 * Ring that fills clockwise from the top by a progress ratio: 0 is empty, 1 is a full ring.
 */
public class CircularProgressView extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Kept as set; clamping happens only in getSweepAngle, so getProgress returns the raw value.
     */
    private float progress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView);
        // Falls back to 6 dp, converted to pixels through TitleBarView.dip2px.
        float width = a.getDimension(R.styleable.CircularProgressView_cpv_width, TitleBarView.dip2px(6.0F));
        backPaint.setColor(a.getColor(R.styleable.CircularProgressView_cpv_backColor,
                getResources().getColor(R.color.cpv_back)));
        progPaint.setColor(a.getColor(R.styleable.CircularProgressView_cpv_progColor,
                getResources().getColor(R.color.cpv_progress)));
        // Recycled once every attribute has been read.
        a.recycle();
        // Both paints share style, width and cap, so the arc lies exactly over the background
        // ring.
        for (Paint paint : new Paint[]{backPaint, progPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    public float getProgress() {
        return progress;
    }

    /**
     * A ratio; values above 1 (a target passed) draw a full ring, negative or NaN values an empty
     * one.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /** The sweep in degrees that the progress is drawn with. */
    float getSweepAngle() {
        // Written this way so NaN, which fails every comparison, also gives 0, as do zero and
        // negatives.
        if (!(progress > 0)) {
            return 0;
        }
        // For example, 0.25 gives 90 degrees, and 1.5 is capped to 1 and gives 360.
        return Math.min(progress, 1f) * 360f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The inset uses the background stroke, which has the same width as the progress stroke.
        float half = backPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // A 200×120 view without padding gives size 120, left 40 and top 0. With a 6 px stroke,
        // the oval runs from 43,3 to 157,117.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        oval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        // Starting at -90 puts the arc's start at the top, since 0 degrees is at three o'clock and
        // positive sweeps go clockwise.
        canvas.drawArc(oval, -90, getSweepAngle(), false, progPaint);
    }
}
