/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: the time picker. One wheel per
 * field the options' type turns on (year, month, day, hours, minutes, seconds), each value followed by its label;
 * the years, months and days offered stay within the range, and the days follow the month. Confirm reports the
 * time picked (fields without a wheel keep the first time's value, and the result is kept within the range).
 */
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Calendar start, end;
    /** The time picked so far, field by field. */
    private final Calendar current;
    private final WheelView[] wheel = new WheelView[6];
    /** The value of row 0 of each wheel. */
    private final int[] first = new int[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        start = copy(options.startDate, 1900, 0, 1, 0, 0, 0);
        end = copy(options.endDate, 2100, 11, 31, 23, 59, 59);
        current = copy(options.date, -1, 0, 0, 0, 0, 0);
        clamp(current);
        for (int i = 0; i < 6; i++) {
            if (options.type == null || i >= options.type.length || !options.type[i]) continue;
            final int field = i;
            wheel[i] = addWheel();
            wheel[i].setOnItemSelectedListener(index -> select(field, first[field] + index));
        }
        refresh();
    }

    /** A copy of c, or of the given time (year -1: now) when c is null. */
    private static Calendar copy(Calendar c, int y, int mo, int d, int h, int mi, int s) {
        Calendar r = Calendar.getInstance();
        if (c != null) {
            r.setTimeInMillis(c.getTimeInMillis());
        } else if (y >= 0) {
            r.set(y, mo, d, h, mi, s);
        }
        r.set(Calendar.MILLISECOND, 0);
        return r;
    }

    private void clamp(Calendar c) {
        if (c.before(start)) c.setTimeInMillis(start.getTimeInMillis());
        if (c.after(end)) c.setTimeInMillis(end.getTimeInMillis());
    }

    private void select(int field, int value) {
        if (field == 1 || field == 0) { // keep the day within the new month
            Calendar probe = (Calendar) current.clone();
            probe.set(Calendar.DAY_OF_MONTH, 1);
            probe.set(FIELDS[field], value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(current.get(Calendar.DAY_OF_MONTH),
                    probe.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        current.set(FIELDS[field], value);
        clamp(current);
        refresh();
    }

    /** Rebuilds every wheel's rows for the range and the current year and month, and selects the current values. */
    private void refresh() {
        int y = current.get(Calendar.YEAR), m = current.get(Calendar.MONTH);
        boolean startYear = y == start.get(Calendar.YEAR), endYear = y == end.get(Calendar.YEAR);
        boolean startMonth = startYear && m == start.get(Calendar.MONTH), endMonth = endYear && m == end.get(Calendar.MONTH);
        int[][] range = {
                {start.get(Calendar.YEAR), end.get(Calendar.YEAR)},
                {startYear ? start.get(Calendar.MONTH) : 0, endYear ? end.get(Calendar.MONTH) : 11},
                {startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                        endMonth ? end.get(Calendar.DAY_OF_MONTH) : current.getActualMaximum(Calendar.DAY_OF_MONTH)},
                {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (wheel[i] == null) continue;
            first[i] = range[i][0];
            List<String> rows = new ArrayList<>();
            for (int v = range[i][0]; v <= range[i][1]; v++) {
                int shown = i == 1 ? v + 1 : v; // Calendar months count from 0
                rows.add((i == 0 ? String.valueOf(shown) : String.format(Locale.ROOT, "%02d", shown)) + label(i));
            }
            wheel[i].setItems(rows);
            wheel[i].setCurrentItem(current.get(FIELDS[i]) - first[i]);
        }
    }

    private String label(int i) {
        String[] labels = mPickerOptions.labels;
        return labels != null && i < labels.length && labels[i] != null ? labels[i] : "";
    }

    @Override
    void returnData(View v) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(current.getTime(), v);
        }
    }
}
