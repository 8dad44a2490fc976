/*
 * Runs a CalendarPickerView in range mode, set up from a minimum 366 days back to an exclusive
 * maximum of tomorrow. The tests tap days through onDayClicked and check getSelectedDates: a first
 * tap sets a start, a later tap ends the range, an earlier tap moves the start, tapping the lone
 * start clears it, a tap after a complete range begins anew, and days outside the bounds are
 * ignored.
 */
package com.data.yjh.view.rangedatepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The date range of UnicomChooseDatePop: picked from one year back up to today. */
@RunWith(RobolectricTestRunner.class)
public class CalendarPickerViewTest {

    /**
     * A fresh picker is built for each test by setUp.
     */
    private CalendarPickerView picker;

    /**
     * Today shifted by offset days, keeping the current time of day.
     */
    private static Date day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        return c.getTime();
    }

    /**
     * Dates are compared as year-month-day strings so the time of day in each Date does not
     * matter.
     */
    private static String ymd(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /**
     * Checks the size and both ends of the selection; first and last are day offsets from today.
     */
    private void assertSelected(int first, int last, int count) {
        List<Date> dates = picker.getSelectedDates();
        assertEquals(count, dates.size());
        assertEquals(ymd(day(first)), ymd(dates.get(0)));
        assertEquals(ymd(day(last)), ymd(dates.get(dates.size() - 1)));
    }

    @Before
    public void setUp() {
        // As the popup sets it up.
        picker = new CalendarPickerView(RuntimeEnvironment.getApplication());
        // The maximum, tomorrow, cannot itself be picked, as the bounds test shows, so today is
        // the last day offered.
        picker.init(day(-366), day(1), new SimpleDateFormat("MMMM, YYYY", Locale.getDefault()))
                .inMode(CalendarPickerView.SelectionMode.RANGE);
        picker.scrollToDate(new Date());
        // Month views are bound only after a measure and layout pass.
        layOut();
    }

    /** Binds the month views, as a screen would. */
    private void layOut() {
        picker.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 720, 1280);
    }

    @Test
    public void aStartThenALaterEndSelectsEveryDayBetween() {
        assertTrue(picker.getSelectedDates().isEmpty());
        picker.onDayClicked(day(-10));
        assertSelected(-10, -10, 1);
        picker.onDayClicked(day(-3));
        // Days -10 to -3 inclusive are 8 days.
        assertSelected(-10, -3, 8);
        layOut();
        // After a fresh layout the picker still shows month views with a range selected.
        assertTrue(picker.getChildCount() > 0);
        // A tap once the range is complete starts a new one.
        picker.onDayClicked(day(-20));
        assertSelected(-20, -20, 1);
    }

    @Test
    public void anEarlierDayMovesTheStartAndTheStartItselfClearsIt() {
        picker.onDayClicked(day(-5));
        picker.onDayClicked(day(-8));
        // -8 comes before the start -5, so it becomes the new start alone.
        assertSelected(-8, -8, 1);
        picker.onDayClicked(day(-8));
        // Tapping the only selected day clears the selection entirely.
        assertTrue(picker.getSelectedDates().isEmpty());
    }

    @Test
    public void onlyDaysFromTheMinimumUpToTodayCanBePicked() {
        picker.onDayClicked(day(1));
        picker.onDayClicked(day(-367));
        // Tomorrow is past the maximum and day -367 is before the minimum, so both taps are
        // ignored.
        assertTrue(picker.getSelectedDates().isEmpty());
        picker.onDayClicked(day(-366));
        picker.onDayClicked(day(0));
        // Days -366 to 0 inclusive are 367 days.
        assertSelected(-366, 0, 367);
        // The months shown run from the minimum's month to today's.
        Calendar min = Calendar.getInstance();
        min.setTime(day(-366));
        Calendar now = Calendar.getInstance();
        // A minimum in the same month one year back gives 12 + 0 + 1 = 13 months.
        int months = (now.get(Calendar.YEAR) - min.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - min.get(Calendar.MONTH) + 1;
        assertEquals(months, picker.getAdapter().getCount());
    }
}
