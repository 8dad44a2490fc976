/*
 * Runs CountdownView under Robolectric: format splits milliseconds into the fields chosen by a
 * DynamicConfig, letting the largest shown field absorb the hidden larger units. start, stop and
 * restart drive a once-a-second countdown on the main looper that keeps its remaining time across
 * stop and calls the end listener once when it reaches zero.
 */
package com.data.yjh.view.countdownview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The group-buy order's countdown (SpellOrderDetailsActivity.refreshTime). */
@RunWith(RobolectricTestRunner.class)
public class CountdownViewTest {

    /**
     * One hour in milliseconds, the unit the view's times are given in.
     */
    private static final long HOUR = 3_600_000L;

    /**
     * Hours are always shown here; only the day field is chosen by the caller.
     */
    private CountdownView view(boolean showDay) {
        CountdownView view = new CountdownView(RuntimeEnvironment.getApplication());
        view.dynamicShow(new DynamicConfig.Builder().setShowDay(showDay).setShowHour(true).build());
        return view;
    }

    @Test
    public void splitsTheTimeIntoTheShownFields() {
        // 25 h 2 min 3 s is 90,123,000 ms.
        long time = 25 * HOUR + 2 * 60_000 + 3_000;
        // 25 hours split into 1 day and 1 hour.
        assertEquals("1天 01:02:03", view(true).format(time));
        // Without days the hours carry them.
        assertEquals("25:02:03", view(false).format(time));
        CountdownView minutesOnly = new CountdownView(RuntimeEnvironment.getApplication());
        minutesOnly.dynamicShow(new DynamicConfig.Builder().setShowHour(false).build());
        // With hours hidden, 1 h 2 min 3 s shows as 62 minutes and 3 seconds.
        assertEquals("62:03", minutesOnly.format(HOUR + 2 * 60_000 + 3_000));
    }

    @Test
    public void countsDownEachSecondAndReportsTheEnd() {
        CountdownView view = view(false);
        int[] ends = {0};
        view.setOnCountdownEndListener(cv -> ends[0]++);
        view.start(3_000);
        // Right after restart the text already shows the full 3 seconds.
        view.restart();
        assertEquals("00:00:03", view.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:00:02", view.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:00:00", view.getText().toString());
        // The end listener ran exactly once, though the looper was idled past the end.
        assertEquals(1, ends[0]);
    }

    @Test
    public void stopKeepsTheTimeLeftUntilRestart() {
        CountdownView view = view(false);
        view.start(10_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds after stop the text still shows 8 s left (10 s minus the 2 s that ran), so
        // stopped time is not counted.
        assertEquals("00:00:08", view.getText().toString());

        view.restart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // restart resumes from the 8 s that were left, not from the 10 s that start was given.
        assertEquals("00:00:07", view.getText().toString());

        // A finished group: stopped and all zeros.
        view.stop();
        view.allShowZero();
        // allShowZero forces every field to zero regardless of the time left.
        assertEquals("00:00:00", view.getText().toString());
    }
}
