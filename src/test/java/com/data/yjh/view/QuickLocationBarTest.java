/*
 * Drives a QuickLocationBar with hand-made touch events and a dialog TextView. It checks that the
 * bar reports a letter only when the finger enters a new letter's slot, that positions past the
 * end map to the last letter, and that the dialog shows the current letter only while a finger is
 * down.
 */
package com.data.yjh.view;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The letter bar of ChooseCityActivity that jumps the city list to a letter. */
@RunWith(RobolectricTestRunner.class)
public class QuickLocationBarTest {

    @Test
    public void reportsEachNewLetterUnderTheFingerAndShowsItWhileTouching() {
        QuickLocationBar bar = new QuickLocationBar(RuntimeEnvironment.getApplication());
        bar.layout(0, 0, 40, 270); // 27 letters, 10 px each
        TextView dialog = new TextView(RuntimeEnvironment.getApplication());
        dialog.setVisibility(View.GONE);
        // The dialog starts GONE, so the VISIBLE check below proves the touch itself showed it.
        bar.setTextDialog(dialog);
        List<String> letters = new ArrayList<>();
        bar.setOnTouchLitterChangedListener(letters::add);

        // y 5 lies in the first 10 px slot, index 0, so "A" is reported.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 5, 0));
        // y 8 is still slot 0, and the expected list holds only one "A", so a move within the same
        // letter is not reported again.
        bar.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 20, 8, 0));
        // y 25 lands in slot 25 / 10 = 2, the third letter "C", and "B" is skipped rather than
        // reported on the way.
        bar.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 20, 25, 0));
        assertEquals(View.VISIBLE, dialog.getVisibility());
        assertEquals("C", dialog.getText().toString());
        // Past either end counts as the end letter.
        bar.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_MOVE, 20, 400, 0));
        // The up at the same spot adds no letter and must hide the dialog again.
        bar.onTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 20, 400, 0));

        assertEquals(java.util.Arrays.asList("A", "C", "#"), letters);
        assertEquals(View.GONE, dialog.getVisibility());
    }
}
