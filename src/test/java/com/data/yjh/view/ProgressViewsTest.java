/*
 * Runs two progress views under Robolectric: a SlowlyProgressBar that wraps a platform ProgressBar
 * and a CircularProgressView. The load bar climbs to a reported value only as main-looper time
 * passes, but a lower value is applied at once. The ring turns a ratio into a sweep angle capped
 * at a full circle.
 */
package com.data.yjh.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Web page load progress, and the store's team progress rings. */
@RunWith(RobolectricTestRunner.class)
public class ProgressViewsTest {

    @Test
    public void theLoadBarGrowsToEachReportedValueAndDropsAtOnceForANewPage() {
        // The horizontal style makes the bar determinate, so getProgress reads back the value the
        // wrapper sets.
        ProgressBar bar = new ProgressBar(RuntimeEnvironment.getApplication(), null,
                android.R.attr.progressBarStyleHorizontal);
        SlowlyProgressBar slowly = new SlowlyProgressBar(bar);
        slowly.onProgressChange(60);
        // Right after the report the bar still reads 0, so growth is animated through posted work,
        // not applied at once.
        assertEquals(0, bar.getProgress());
        // Advancing the paused main looper by 600 ms runs the posted steps, which is enough for
        // the bar to reach 60.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(60, bar.getProgress());

        // Going from 60 down to 10 needs no looper time, so a lower value is taken as a new page's
        // fresh start.
        slowly.onProgressChange(10);
        assertEquals(10, bar.getProgress());
    }

    @Test
    public void theRingShowsTheRatioUpToAFullCircle() {
        CircularProgressView ring = new CircularProgressView(RuntimeEnvironment.getApplication());
        ring.setProgress(0.3f);
        // 0.3 of a full circle is 0.3 × 360 = 108 degrees.
        assertEquals(108f, ring.getSweepAngle(), 0.01f);
        // A target passed (1500 of 1000) is a full ring; 0 / 0 is an empty one.
        ring.setProgress(1.5f);
        assertEquals(360f, ring.getSweepAngle(), 0f);
        // NaN is what 0f / 0f yields, so an empty target must draw nothing rather than fail.
        ring.setProgress(Float.NaN);
        assertEquals(0f, ring.getSweepAngle(), 0f);
    }
}
