/*
 * A seek bar that draws a coin bitmap riding above the progress position and a caption centred
 * under that coin. While progress is not 100 it also draws a second bitmap at the end of the
 * track. The constructor loads both bitmaps and then pads the bar from the coin's size, leaving
 * room for it. setTextTitle swaps the caption and redraws. onDraw works out every position again
 * from the progress drawable's bounds each time it runs.
 */
package com.data.yjh.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.blankj.utilcode.util.ImageUtils;
import com.data.yjh.R;
import com.zaltatia.libs.baselib.widget.title.TitleBarView;

public class MySeekBar extends AppCompatSeekBar {

    /**
     * Caption drawn under the coin; replaced through setTextTitle.
     */
    String mTitleText = "¥0";//文字水印
    Paint paint;
    private Rect rect_seek;//用于接收滑动中的进度条，是一个矩形
    private Bitmap map;//背景图
    private float img_width, img_height;//图片的宽高
    private float img_width_right, img_height_right;//图片的宽高
    private int img = R.mipmap.oil_store_jinbi;//mipmap/drawable 都可以
    private Bitmap map_right;

    private Paint.FontMetrics fm;
    private float textCenterX;
    private float textBaselineY;

    public MySeekBar(Context context) {
        this(context, null);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The shape drawable is turned into a bitmap so that onDraw can paint it with drawBitmap.
        map_right = ImageUtils.drawable2Bitmap(getResources().getDrawable(R.drawable.shape_oil_store_progress_ball_unsel));
        // Must run before setPadding below, which reads img_width and img_height.
        getImgWH();
        paint = new Paint();
        paint.setAntiAlias(true);//去锯齿
        paint.setTextSize(TitleBarView.dip2px(14.0F));//文字大小
        //这是水印文字的颜色
        paint.setColor(Color.parseColor("#B3B3B3"));
        // With a 41x40 px coin, integer division gives left and right padding of 20, top 40 and
        // bottom 50.
        setPadding((int) Math.ceil(img_width) / 2, (int) Math.ceil(img_height), (int) Math.ceil(img_width) / 2, ((int) Math.ceil(img_height)) + 10);//左右留出半个图片宽度，上方留出图片高度
    }

    private void getImgWH() {
        map = BitmapFactory.decodeResource(getResources(), img);
        img_width = map.getWidth();//得到图片的宽，高
        img_height = map.getHeight();
    }


    /**
     * 设置滑动中的文字
     */
    public void setTextTitle(String mTitleText) {
        this.mTitleText = mTitleText;
        invalidate();
    }


    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rect_seek = this.getProgressDrawable().getBounds();
        //让图片跟着拖动点移动
        float bm_x = rect_seek.width() * this.getProgress() / this.getMax();
        float bm_y = 0;
        canvas.drawBitmap(map, bm_x, bm_y, paint);//在矩形内画图片
        // Compares with the literal 100, not getMax(), so the end bitmap is hidden only when
        // progress equals exactly 100.
        if (this.getProgress() != 100) {
            canvas.drawBitmap(map_right,
                    rect_seek.width(),
                    rect_seek.height() + TitleBarView.dip2px(9.0F),
                    paint);//在进度条末端画图片

        }
        float num_text = paint.measureText(mTitleText);
        //文字跟着图片移动，减去文字宽度使文字在图片下方居中
        float text_x = rect_seek.width() * this.getProgress() / this.getMax() + (img_width - num_text) / 2;
        //文字在图片与进度条下方
        float text_y = img_height + rect_seek.height() + TitleBarView.dip2px(20.0F);
        canvas.drawText(mTitleText, text_x, text_y, paint);
    }


}
