/*
 * Runs a TextViewManager over two group-buy entries under Robolectric. The manager writes each
 * group's time left into an attached TextView and enables or disables that group's confirm view.
 * It ticks on the main looper, can re-bind a view to another group the way recycled list rows are,
 * and stops ticking on stop().
 */
package com.data.yjh.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.data.yjh.entity.SpellGroupEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The time left of the open groups on a group-buy goods page (GroupGoodsDetailsActivity). */
@RunWith(RobolectricTestRunner.class)
public class TextViewManagerTest {

    /**
     * The entity's constructor has to create groupon, or this assignment would throw; countDown
     * holds the remaining time in milliseconds.
     */
    private static SpellGroupEntity group(long millisLeft) {
        SpellGroupEntity group = new SpellGroupEntity();
        group.groupon.countDown = millisLeft;
        return group;
    }

    @Test
    public void countsEachGroupDownAndClosesItWhenTheTimeIsUp() {
        Context context = RuntimeEnvironment.getApplication();
        List<SpellGroupEntity> data = new ArrayList<>();
        // 3,723,000 ms is 1 h 2 min 3 s, which shows as "01:02:03" below.
        data.add(group(3_723_000));
        data.add(group(2_000));
        // The second argument is the text a group shows once its time has run out, as the check on
        // time2 after two seconds shows.
        TextViewManager manager = new TextViewManager(data, "00:00:00");
        TextView time1 = new TextView(context), confirm1 = new TextView(context);
        TextView time2 = new TextView(context), confirm2 = new TextView(context);
        manager.attach(time1, confirm1, 0);
        manager.attach(time2, confirm2, 1);
        assertEquals("01:02:03", time1.getText().toString());
        assertEquals("00:00:02", time2.getText().toString());

        // Two seconds of looper time take the first group to 01:02:01 and bring the second to
        // zero, which disables its confirm view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("01:02:01", time1.getText().toString());
        assertEquals("00:00:00", time2.getText().toString());
        assertTrue(confirm1.isEnabled());
        assertFalse(confirm2.isEnabled());

        // A view attached to another group now shows that one.
        manager.attach(time2, confirm2, 0);
        // The re-bound view shows group 0's time at once, without waiting for the next tick, and
        // its confirm view is enabled again.
        assertEquals("01:02:01", time2.getText().toString());
        assertTrue(confirm2.isEnabled());

        manager.stop();
        // Five more seconds pass, but the text stays at 01:02:01, so stop() cancels the pending
        // ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("01:02:01", time1.getText().toString());
    }
}
