/*
 * getSize returns the text's own width, rounded, and copies the paint's font metrics so the line
 * keeps its normal height. draw then paints the same characters once, with a temporary gradient
 * shader sized to that width.
 */
package com.data.yjh.view;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text with a left-to-right colour gradient from startColor to endColor over
 * the text's own width.
 */
public class LinearGradientFontSpan extends ReplacementSpan {

    private final int startColor;
    private final int endColor;

    public LinearGradientFontSpan(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        float width = paint.measureText(text, start, end);
        Shader old = paint.getShader();
        // The gradient varies along x only, from the run's left edge to its right edge. With
        // CLAMP, glyph parts past either end keep the end colour.
        paint.setShader(new LinearGradient(x, 0, x + width, 0, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawText(text, start, end, x, y, paint);
        // The earlier shader is put back so the gradient does not carry over to text drawn later
        // with the same paint.
        paint.setShader(old);
    }
}
