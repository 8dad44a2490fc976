package com.data.yjh.view.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Text that counts a time span down to zero once a second, as "1天 02:03:04", "02:03:04" or
 * "123:04" depending on the fields its DynamicConfig shows, and reports the end.
 */
public class CountdownView extends AppCompatTextView {

    private static final long SECOND = 1000, MINUTE = 60 * SECOND, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::onTick;
    private boolean showDay = false;
    private boolean showHour = true;
    private OnCountdownEndListener onCountdownEndListener;
    /** Milliseconds left, as of the last tick or stop. */
    private long remainTime;
    /** SystemClock.elapsedRealtime() at which the count reaches 0; 0 while stopped. */
    private long endTime;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        allShowZero();
    }

    public void setOnCountdownEndListener(OnCountdownEndListener onCountdownEndListener) {
        this.onCountdownEndListener = onCountdownEndListener;
    }

    /** Takes the fields to show and redraws the time left with them. */
    public void dynamicShow(DynamicConfig config) {
        showDay = config.showDay;
        showHour = config.showHour;
        setText(format(remainTime));
    }

    /** Counts down from millis; the end listener runs when it reaches 0. */
    public void start(long millis) {
        remainTime = Math.max(millis, 0);
        endTime = SystemClock.elapsedRealtime() + remainTime;
        onTick();
    }

    /** Goes on counting from the time left when it stopped (or from the current count). */
    public void restart() {
        if (endTime != 0) {
            remainTime = Math.max(endTime - SystemClock.elapsedRealtime(), 0);
        }
        start(remainTime);
    }

    /** Stops counting and keeps the time left. */
    public void stop() {
        handler.removeCallbacks(tick);
        if (endTime != 0) {
            remainTime = Math.max(endTime - SystemClock.elapsedRealtime(), 0);
            endTime = 0;
        }
    }

    /** Stops counting and shows every field as zero; the time left becomes 0. */
    public void allShowZero() {
        handler.removeCallbacks(tick);
        endTime = 0;
        remainTime = 0;
        setText(format(0));
    }

    private void onTick() {
        handler.removeCallbacks(tick);
        remainTime = Math.max(endTime - SystemClock.elapsedRealtime(), 0);
        setText(format(remainTime));
        if (remainTime == 0) {
            endTime = 0;
            if (onCountdownEndListener != null) {
                onCountdownEndListener.onEnd(this);
            }
            return;
        }
        // Next tick when the shown second changes.
        long delay = remainTime % SECOND;
        handler.postDelayed(tick, delay == 0 ? SECOND : delay);
    }

    /**
     * Splits millis into the shown fields. A field that is hidden adds its amount to the next
     * smaller one, so no time is lost: 26 h shows "26:00:00" without days, "1560:00" without days
     * and hours.
     */
    String format(long millis) {
        long rest = millis;
        StringBuilder text = new StringBuilder();
        if (showDay) {
            text.append(rest / DAY).append("天 ");
            rest %= DAY;
        }
        if (showHour) {
            text.append(String.format(Locale.US, "%02d:", rest / HOUR));
            rest %= HOUR;
        }
        text.append(String.format(Locale.US, "%02d:%02d", rest / MINUTE, rest % MINUTE / SECOND));
        return text.toString();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Counting resumes against the same end time after a detach.
        if (endTime != 0) {
            onTick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
