/*
 * Stand-in for BGAQRCode's ScanBoxView (cn.bingoogolapple.qrcode.core), which no registry serves: draws the square
 * scanning frame in the middle of its QRCodeView and the tip text under it.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

/**
 * Draws only a white square, two thirds of the shorter side, plus the tip. BGAQRCode's real box
 * also draws corner marks and a moving scan line.
 */
public class ScanBoxView extends View {

    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint text = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String tipText = "将二维码放入框内扫描";

    public ScanBoxView(Context context) {
        super(context);
        frame.setStyle(Paint.Style.STROKE);
        frame.setColor(Color.WHITE);
        frame.setStrokeWidth(BGAQRCodeUtil.dp2px(context, 2));
        text.setColor(Color.WHITE);
        text.setTextSize(BGAQRCodeUtil.dp2px(context, 14));
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int side = Math.min(getWidth(), getHeight()) * 2 / 3;
        if (side <= 0) return;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        canvas.drawRect(left, top, left + side, top + side, frame);
        if (tipText == null || tipText.isEmpty()) return;
        StaticLayout tip = new StaticLayout(tipText, text, getWidth(), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        canvas.save();
        canvas.translate(0, top + side + BGAQRCodeUtil.dp2px(getContext(), 16));
        tip.draw(canvas);
        canvas.restore();
    }
}
