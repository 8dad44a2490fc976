package com.data.yjh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatia.libs.baselib.widget.title.TitleBarView;

/**
 * Card face drawn as a rounded rectangle. It is plain grey until setColor() gives it the card's
 * gold gradient (left to right).
 */
public class GradientCardView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float radius = TitleBarView.dip2px(10.0F);
    private int[] colors = {0xFFE0E0E0, 0xFFE0E0E0};

    public GradientCardView(Context context) {
        this(context, null);
    }

    public GradientCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Paints the card in its gold gradient. */
    public void setColor() {
        colors = new int[]{0xFFF6DDA8, 0xFFE0A85A};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rect.set(0, 0, getWidth(), getHeight());
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, colors, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
