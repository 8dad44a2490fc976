/*
 * A horizontal progress bar that draws tick marks over the bar at fractional positions along its
 * width. It can also draw a star-level label above the range that holds the current value.
 * setTikeArray supplies the tick fractions and the label flag. setPercent stores the value and
 * redraws. onDraw draws the base bar first and then the ticks. Width and height are cached in
 * onSizeChanged and read for every tick.
 */
package com.data.yjh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.data.yjh.R;
import com.zaltatia.libs.baselib.widget.title.TitleBarView;

import java.util.List;

public class ScaleHProgressBar extends ProgressBar {
    /**
     * Zero until the first onSizeChanged, so ticks drawn before layout collapse to the offset
     * position.
     */
    private int mWidth;
    private int mHight;
    private int mTikeCount;
    /**
     * Tick positions as fractions of the usable width; the label check treats neighbours as ranges
     * [i, i+1), so it relies on ascending order.
     */
    private List<Double> tikeStrArray = null;
    /**
     * Compared directly against the tick fractions, so it must use the same 0-to-1 scale.
     */
    private float percent = 0;
    private float leftPadding = 0;
    private float numY = 30;
    private Paint paintNum = new Paint();
    private Paint paintTikeStr;
    private int tikeGroup;//划的格子;

    /**
     * Every shorter constructor chains here, so both paints are set up once whichever constructor
     * inflation uses.
     */
    public ScaleHProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        paintNum.setAntiAlias(true);
        paintNum.setColor(getResources().getColor(R.color.color_1A1A1A));
        paintNum.setStrokeWidth(2);
        paintNum.setStyle(Paint.Style.FILL);
        paintNum.setDither(true);

        paintTikeStr = new Paint();
        paintTikeStr.setAntiAlias(true);
        paintTikeStr.setStyle(Paint.Style.FILL);
        paintTikeStr.setTextAlign(Paint.Align.LEFT);
        paintTikeStr.setColor(getResources().getColor(R.color.color_1A1A1A));
        paintTikeStr.setTextSize(TitleBarView.dip2px(15.0F));
    }

    public ScaleHProgressBar(Context context) {
        this(context, null);
    }

    public ScaleHProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ScaleHProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getWidth();
        mHight = getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // startMeasure ignores the spec mode, so wrap_content takes all the size the parent
        // offers.
        int realWidth = startMeasure(widthMeasureSpec);
        int realHeight = startMeasure(heightMeasureSpec);
        setMeasuredDimension(realWidth, realHeight);
    }


    private int startMeasure(int msSpec) {
        return MeasureSpec.getSize(msSpec);
    }

    public void setPercent(float p) {
        this.percent = p;
        invalidate();
    }

    /**
     * Returns 0 for null or empty text instead of measuring it.
     */
    private float getTextViewLength(Paint paint, String ara) {
        if (TextUtils.isEmpty(ara))
            return 0;
        return paint.measureText(ara);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScale(canvas, percent);
    }

    boolean isDrawTopText;

    private void drawScale(Canvas canvas, float tempPercent) {
        if (tikeStrArray == null || tikeStrArray.isEmpty()) {
            return;
        }
        for (int i = 0; i < tikeStrArray.size(); i++) {
            // The save/restore pair keeps each translate relative to the original origin rather
            // than adding to the previous tick's.
            canvas.save();
            // Tick x is (width - inset) * fraction + offset. The inset and offset are 70 dp and 20
            // dp with labels, or 10 dp and 5 dp without. Taking 70 and 20 dp as 140 and 40 px,
            // width 1000 and fraction 0.5 give 860 * 0.5 + 40 = 470.
            canvas.translate((float) ((mWidth - TitleBarView.dip2px(isDrawTopText ? 70.0F : 10.0F)) * tikeStrArray.get(i) + TitleBarView.dip2px(isDrawTopText ? 20.0F : 5.0F)), 0);
            // The first and last ticks are painted transparent, so only inner ticks show; the
            // colour stays set on paintNum until the next tick changes it.
            if (i == tikeStrArray.size() - 1 || (i == 0)) {
                paintNum.setColor(getResources().getColor(R.color.transparent));
            } else {
                paintNum.setColor(getResources().getColor(R.color.color_513D20));
            }
            // A 10 dp vertical stroke centred on the view's middle at the translated x of 0.
            canvas.drawLine(0,
                    mHight / 2 - TitleBarView.dip2px(5.0F),
                    0,
                    mHight / 2 + TitleBarView.dip2px(5.0F),
                    paintNum);
            String tempStr;
            // Index 0 through 5 map to one- through six-star labels; any later index falls back to
            // the one-star label.
            if ((i + 1) == 1) {
                tempStr = "一星油店";
            } else {
                if ((i + 1) == 2) {
                    tempStr = "二星油店";
                } else if ((i + 1) == 3) {
                    tempStr = "三星油店";
                } else if ((i + 1) == 4) {
                    tempStr = "四星油店";
                } else if ((i + 1) == 5) {
                    tempStr = "五星油店";
                } else if ((i + 1) == 6) {
                    tempStr = "六星油店";
                } else {
                    tempStr = "一星油店";
                }
            }
            Paint.FontMetricsInt fontMetrics = paintTikeStr.getFontMetricsInt();
            // Places the text 22 dp above the centre, then shifts it down by half the font's
            // height, using int division on the metrics.
            float baseline = mHight / 2
                    - TitleBarView.dip2px(22.0F)
                    + (fontMetrics.bottom - fontMetrics.top) / 2;
            // Any label equal to the one-star text is skipped, so index 0 and indexes past the
            // sixth never draw one.
            if (isDrawTopText && !tempStr.equals("一星油店")) {
                if (tikeStrArray.size() == 1) {
                    // Each label is centred on its tick by starting at minus half its measured
                    // width.
                    canvas.drawText(tempStr, -getTextViewLength(paintTikeStr, tempStr) / 2, baseline, paintTikeStr);
                } else {
                    if (i != (tikeStrArray.size() - 1)) {
                        // Draws only the label whose range contains the value: ticks 0, 0.3, 0.6
                        // and 1 with percent 0.45 match i = 1. Reading i + 1 is in bounds because
                        // the last index is handled separately.
                        if (tempPercent >= tikeStrArray.get(i) && tempPercent < tikeStrArray.get(i + 1)) {
                            canvas.drawText(tempStr, -getTextViewLength(paintTikeStr, tempStr) / 2, baseline, paintTikeStr);
                        }
                    } else {
                        // The last tick's label is drawn whatever the current percent.
                        canvas.drawText(tempStr, -getTextViewLength(paintTikeStr, tempStr) / 2, baseline, paintTikeStr);
                    }
                }

            }

            canvas.restore();
        }
    }

    /**
     * Does not invalidate, so new ticks show only on the next draw, for example after setPercent.
     */
    public void setTikeArray(List<Double> tikeStrArray, boolean isDrawTopText) {
        this.tikeStrArray = tikeStrArray;
        this.isDrawTopText = isDrawTopText;
    }
}
