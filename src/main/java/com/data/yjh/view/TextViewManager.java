package com.data.yjh.view;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.data.yjh.entity.SpellGroupEntity;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Counts down the time left of each group in a list, once a second, into the time views attached
 * to them as "HH:mm:ss". Each group's groupon.countDown must hold its milliseconds left when the
 * manager first reads it; the entity is not changed. A group whose time is up shows the default
 * text, and its confirm view, if any, is disabled.
 */
public class TextViewManager {

    private final List<SpellGroupEntity> data;
    private final String defaultText;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Time view to what it shows; a recycled view is attached anew and so moves to its new row. */
    private final Map<TextView, Attached> attached = new IdentityHashMap<>();
    /** SystemClock.elapsedRealtime() at which each group's time is up, from its first reading. */
    private final Map<SpellGroupEntity, Long> endTimes = new IdentityHashMap<>();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            for (Map.Entry<TextView, Attached> entry : attached.entrySet()) {
                show(entry.getKey(), entry.getValue());
            }
            handler.postDelayed(this, 1000);
        }
    };
    private boolean running;

    public TextViewManager(List<SpellGroupEntity> data, String defaultText) {
        this.data = data;
        this.defaultText = defaultText;
    }

    /** The group at the holder's current position. */
    public void attach(TextView tvTime, BaseViewHolder holder) {
        attach(tvTime, new Attached(null, holder, -1));
    }

    /** The group at index; tvConfirm is disabled once its time is up. */
    public void attach(TextView tvTime, TextView tvConfirm, int index) {
        attach(tvTime, new Attached(tvConfirm, null, index));
    }

    /** Ends the count; attached views keep their last text. */
    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
        attached.clear();
    }

    private void attach(TextView tvTime, Attached item) {
        attached.put(tvTime, item);
        show(tvTime, item);
        if (!running) {
            running = true;
            handler.postDelayed(tick, 1000);
        }
    }

    private void show(TextView tvTime, Attached item) {
        int index = item.holder != null ? item.holder.getAdapterPosition() : item.index;
        if (index < 0 || index >= data.size()) {
            return;
        }
        long left = timeLeft(data.get(index));
        tvTime.setText(left > 0 ? format(left) : defaultText);
        if (item.confirm != null) {
            item.confirm.setEnabled(left > 0);
        }
    }

    private long timeLeft(SpellGroupEntity entity) {
        long now = SystemClock.elapsedRealtime();
        Long end = endTimes.get(entity);
        if (end == null) {
            end = now + entity.groupon.countDown;
            endTimes.put(entity, end);
        }
        return end - now;
    }

    /** 3 723 000 ms is "01:02:03"; hours go past 24 rather than into days. */
    static String format(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    private static class Attached {
        final TextView confirm;
        final BaseViewHolder holder;
        final int index;

        Attached(TextView confirm, BaseViewHolder holder, int index) {
            this.confirm = confirm;
            this.holder = holder;
            this.index = index;
        }
    }
}
