package com.data.yjh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.data.yjh.entity.PieData;

import java.util.ArrayList;
import java.util.List;

/**
 * Pie chart of the earnings by source: each slice takes its share of the sum of all values,
 * clockwise from the start angle, in the colour at its index.
 */
public class PieView extends View {

    /** setData type that draws a ring (the centre left free for a total) instead of a full pie. */
    private static final int TYPE_RING = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final List<PieData> data = new ArrayList<>();
    private int[] colors = new int[0];
    private int type = TYPE_RING;
    private float mStartAngle = 0;

    public PieView(Context context) {
        super(context);
    }

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Degrees clockwise from three o'clock where the first slice starts: 270 is twelve o'clock. */
    public void setmStartAngle(float mStartAngle) {
        this.mStartAngle = mStartAngle;
        invalidate();
    }

    /**
     * Slice i is drawn in colors[i], the colours repeating when there are fewer colours than
     * slices. The list is copied, so the caller may change its own afterwards.
     */
    public void setData(List<PieData> data, int type, int[] colors) {
        this.data.clear();
        this.data.addAll(data);
        this.type = type;
        this.colors = colors;
        invalidate();
    }

    /**
     * The sweep of each slice in degrees. A negative value counts as 0; when nothing is left to
     * share out every sweep is 0 and nothing is drawn.
     */
    float[] getSweepAngles() {
        float total = 0;
        for (PieData item : data) {
            total += Math.max(item.getValue(), 0f);
        }
        float[] sweeps = new float[data.size()];
        for (int i = 0; i < sweeps.length && total > 0; i++) {
            sweeps[i] = Math.max(data.get(i).getValue(), 0f) / total * 360f;
        }
        return sweeps;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty() || colors.length == 0) {
            return;
        }
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2;
        if (type == TYPE_RING) {
            // A ring a quarter of the radius wide, drawn on the middle of its stroke.
            float width = radius / 4;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width);
            radius -= width / 2;
        } else {
            paint.setStyle(Paint.Style.FILL);
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float start = mStartAngle;
        float[] sweeps = getSweepAngles();
        for (int i = 0; i < sweeps.length; i++) {
            paint.setColor(colors[i % colors.length]);
            canvas.drawArc(oval, start, sweeps[i], type != TYPE_RING, paint);
            start += sweeps[i];
        }
    }
}
