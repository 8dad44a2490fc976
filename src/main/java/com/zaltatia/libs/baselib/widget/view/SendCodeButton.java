/*
 * A countdown button for sending verification codes. start disables it and posts message 1 to its
 * own handler, which counts the seconds down once per second and writes the count into the load
 * text. At zero the button is enabled again, shows the end text, resets the count and posts
 * message 2 to restore the start colour. Detaching records whether a tick was pending and clears
 * the queue. Reattaching resumes the ticks after one second.
 */
package com.zaltatia.libs.baselib.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.zaltatia.libs.R;

public class SendCodeButton extends RadiusTextView implements Handler.Callback {

    private int conutTime = 60;//默认时间
    private int totalTime;

    private String startText;
    private String endText;
    private String loadText;

    private int startColor;
    private int loadColor;

    private Handler mHandler;
    private int firstTime;
    private boolean pausedCount;

    public SendCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownButton, defStyleAttr, 0);
        totalTime = typedArray.getInteger(R.styleable.CountDownButton_count_time, conutTime);
        startText = (typedArray.getString(R.styleable.CountDownButton_start_text) == null || "".equals(typedArray.getString(R.styleable.CountDownButton_start_text))) ? "获取验证码" : typedArray.getString(R.styleable.CountDownButton_start_text);
        endText = (typedArray.getString(R.styleable.CountDownButton_end_text) == null || "".equals(typedArray.getString(R.styleable.CountDownButton_end_text))) ? "重新获取" : typedArray.getString(R.styleable.CountDownButton_end_text);
        // Custom load text is used as a format string with the remaining seconds as its first
        // argument, so it needs a %1$s placeholder to show the count.
        loadText = (typedArray.getString(R.styleable.CountDownButton_load_text) == null || "".equals(typedArray.getString(R.styleable.CountDownButton_load_text))) ? "%1$ss后获取" : typedArray.getString(R.styleable.CountDownButton_load_text);
        startColor = typedArray.getColor(R.styleable.CountDownButton_start_text_color, Color.RED);
        loadColor = typedArray.getColor(R.styleable.CountDownButton_load_text_color, Color.RED);

        typedArray.recycle();
        init(context);
    }

    public SendCodeButton(Context context) {
        this(context, null);
    }

    public SendCodeButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    private void init(Context context) {

        mHandler = new Handler(this);
        // firstTime keeps the starting count so totalTime can be reset after a run; setCountTime
        // updates both.
        firstTime = totalTime;
        this.setText(startText);
        getDelegate().setTextColor(startColor);
    }

    public void start(){
        setEnabled(false);
        getDelegate().setTextColor(loadColor);
        // The first tick runs at once, so with a count of 60 the text shows 59 straight away and
        // drops by one each second.
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Clears pending ticks without enabling the button or changing its text or colour, so a
     * stopped countdown stays frozen.
     */
    public void end(){
        pausedCount = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    public void stopConut(){
        pausedCount = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    public SendCodeButton setCountTime(int countTime){
        totalTime = countTime;
        firstTime = countTime;
        return this;
    }

    public SendCodeButton setStartText(String startText){
        this.setText(startText);
        this.startText = startText;
        return this;
    }

    public SendCodeButton setEndText(String endText){
        this.endText = endText;
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pausedCount) {
            pausedCount = false;
            mHandler.sendEmptyMessageDelayed(1, 1000l);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only a pending tick marks the countdown as paused. A pending message 2 means the colour
        // reset never ran, so it is applied here before the queue is cleared.
        pausedCount = mHandler.hasMessages(1);
        if (mHandler.hasMessages(2)) {
            getDelegate().setTextColor(startColor);
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 1:
                totalTime--;
                // With one second left, the decrement reaches zero and this branch ends the run
                // instead of scheduling another tick.
                if (totalTime == 0){
                    setEnabled(true);
                    totalTime = firstTime;
                    this.setText(endText);
                    mHandler.sendEmptyMessage(2);
                } else {
                    this.setText(String.format(loadText,String.valueOf(totalTime)));
                    mHandler.sendEmptyMessageDelayed(1,1000l);
                }
                break;
            case 2:
                getDelegate().setTextColor(startColor);
                mHandler.removeCallbacksAndMessages(null);
                break;
        }
        return false;
    }
}
