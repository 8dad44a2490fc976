/*
 * Draws one vertical dashed line down the left edge of the view, running the full height. The line
 * is 1 dp wide with 8 px dashes and 8 px gaps. setLineColor rebuilds the paint and redraws.
 */
package com.data.yjh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatia.libs.baselib.widget.title.TitleBarView;

/**
 * @Description 分割线
 */
public class DashLineSingleView extends View {
    private Paint mPaint;
    private Path mPath;
    private int lineColor = Color.parseColor("#e6e6e6");

    public DashLineSingleView(Context context) {
        super(context);
        initPaint();
    }

    public DashLineSingleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaint();
    }

    /**
     * Goes through initPaint rather than only recolouring, because initPaint reads lineColor;
     * invalidate then schedules onDraw with the new colour.
     */
    public void setLineColor(int xLineColor) {
        lineColor = xLineColor;
        initPaint();
        invalidate();
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(lineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(TitleBarView.dip2px(1.0F));
        mPaint.setPathEffect(new DashPathEffect(new float[]{8F, 8F}, 0F));
        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight() / 2;
        int width = getWidth() / 2;
        super.onDraw(canvas);
        // Reset on every draw so that repeated onDraw calls don't pile up segments; a 100 px tall
        // view gets about six 16 px dash-gap cycles.
        mPath.reset();
        mPath.moveTo(0f, 0f);
        mPath.lineTo(0f, getHeight());
        canvas.drawPath(mPath, mPaint);
    }
}
