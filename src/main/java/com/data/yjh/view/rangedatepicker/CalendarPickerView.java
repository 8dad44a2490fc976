package com.data.yjh.view.rangedatepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.data.yjh.R;
import com.zaltatia.libs.baselib.widget.title.TitleBarView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Scrolling list of months, from the month of minDate to the month of the last day before
 * maxDate, in which days from minDate up to (not including) maxDate can be picked.
 * <p>
 * SINGLE (the default): a tap selects that day. RANGE: the first tap picks the start; a tap on a
 * later day picks the end, a tap on an earlier day moves the start there, and a tap on the start
 * itself clears it. A tap once a range is complete starts a new one.
 */
public class CalendarPickerView extends ListView {

    public enum SelectionMode {
        SINGLE, RANGE
    }

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final MonthAdapter adapter = new MonthAdapter();
    /** First day of each month shown, at midnight. */
    private final List<Calendar> months = new ArrayList<>();
    private Calendar minDay;
    private Calendar maxDay;
    private DateFormat monthNameFormat;
    private SelectionMode mode = SelectionMode.SINGLE;
    private Calendar start;
    private Calendar end;

    public CalendarPickerView(Context context) {
        this(context, null);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setAdapter(adapter);
    }

    /** Shows the months of the range with nothing selected, in SINGLE mode. */
    public CalendarPickerView init(Date minDate, Date maxDate, DateFormat monthNameFormat) {
        this.minDay = dayOf(minDate);
        this.maxDay = dayOf(maxDate);
        this.monthNameFormat = monthNameFormat;
        months.clear();
        Calendar month = (Calendar) minDay.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar lastDay = (Calendar) maxDay.clone();
        lastDay.add(Calendar.DAY_OF_MONTH, -1);
        while (!month.after(lastDay)) {
            months.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        return inMode(SelectionMode.SINGLE);
    }

    /** Switches the selection mode; the selection is cleared. */
    public CalendarPickerView inMode(SelectionMode mode) {
        this.mode = mode;
        start = null;
        end = null;
        adapter.notifyDataSetChanged();
        return this;
    }

    /** Scrolls to the month that holds date, when it is shown. */
    public void scrollToDate(Date date) {
        Calendar day = dayOf(date);
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i).get(Calendar.YEAR) == day.get(Calendar.YEAR)
                    && months.get(i).get(Calendar.MONTH) == day.get(Calendar.MONTH)) {
                setSelection(i);
                return;
            }
        }
    }

    /**
     * The picked days at midnight, in order: none, the start alone, or every day from the start
     * to the end.
     */
    public List<Date> getSelectedDates() {
        List<Date> dates = new ArrayList<>();
        if (start == null) {
            return dates;
        }
        Calendar day = (Calendar) start.clone();
        Calendar last = end == null ? start : end;
        while (!day.after(last)) {
            dates.add(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    /** A tap on a day; days that cannot be picked are ignored. */
    void onDayClicked(Date date) {
        Calendar day = dayOf(date);
        if (!isSelectable(day)) {
            return;
        }
        if (mode == SelectionMode.SINGLE || start == null || end != null) {
            start = day;
            end = null;
        } else if (day.before(start)) {
            start = day;
        } else if (sameDay(day, start)) {
            start = null;
        } else {
            end = day;
        }
        adapter.notifyDataSetChanged();
    }

    private boolean isSelectable(Calendar day) {
        return minDay != null && !day.before(minDay) && day.before(maxDay);
    }

    private RangeState rangeStateOf(Calendar day) {
        if (start == null || end == null) {
            return RangeState.NONE;
        }
        if (sameDay(day, start)) {
            return RangeState.FIRST;
        }
        if (sameDay(day, end)) {
            return RangeState.LAST;
        }
        return day.after(start) && day.before(end) ? RangeState.MIDDLE : RangeState.NONE;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return b != null && a.getTimeInMillis() == b.getTimeInMillis();
    }

    private static Calendar dayOf(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private class MonthAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout monthView = convertView != null ? (LinearLayout) convertView : createMonthView();
            bindMonth(monthView, months.get(position));
            return monthView;
        }

        /** A title, a row of week day names and six week rows of seven cells. */
        private LinearLayout createMonthView() {
            Context context = getContext();
            LinearLayout monthView = new LinearLayout(context);
            monthView.setOrientation(LinearLayout.VERTICAL);
            int pad = TitleBarView.dip2px(10.0F);
            monthView.setPadding(pad, pad, pad, pad);
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextColor(getResources().getColor(R.color.calendar_text));
            monthView.addView(title);
            LinearLayout header = new LinearLayout(context);
            for (String name : WEEK_DAYS) {
                TextView label = new TextView(context);
                label.setGravity(Gravity.CENTER);
                label.setText(name);
                label.setTextColor(getResources().getColor(R.color.calendar_text_disabled));
                header.addView(label, new LinearLayout.LayoutParams(0, TitleBarView.dip2px(30.0F), 1));
            }
            monthView.addView(header);
            for (int week = 0; week < 6; week++) {
                LinearLayout row = new LinearLayout(context);
                for (int d = 0; d < 7; d++) {
                    CalendarCellView cell = new CalendarCellView(context);
                    cell.setOnClickListener(v -> {
                        if (v.getTag() != null) {
                            onDayClicked((Date) v.getTag());
                        }
                    });
                    row.addView(cell, new LinearLayout.LayoutParams(0, TitleBarView.dip2px(40.0F), 1));
                }
                monthView.addView(row);
            }
            return monthView;
        }

        private void bindMonth(LinearLayout monthView, Calendar month) {
            ((TextView) monthView.getChildAt(0)).setText(monthNameFormat.format(month.getTime()));
            Calendar today = dayOf(new Date());
            Calendar day = (Calendar) month.clone();
            // Back to the Sunday that starts the month's first week.
            day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
            for (int week = 0; week < 6; week++) {
                LinearLayout row = (LinearLayout) monthView.getChildAt(2 + week);
                boolean rowInMonth = false;
                for (int d = 0; d < 7; d++) {
                    CalendarCellView cell = (CalendarCellView) row.getChildAt(d);
                    boolean inMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
                    rowInMonth |= inMonth;
                    cell.setTag(inMonth ? day.getTime() : null);
                    cell.setText(inMonth ? String.valueOf(day.get(Calendar.DAY_OF_MONTH)) : "");
                    boolean selectable = inMonth && isSelectable(day);
                    RangeState rangeState = rangeStateOf(day);
                    boolean selected = inMonth && (sameDay(day, start) || rangeState != RangeState.NONE);
                    cell.setStates(selectable, sameDay(day, today), selected, inMonth ? rangeState : RangeState.NONE);
                    day.add(Calendar.DAY_OF_MONTH, 1);
                }
                row.setVisibility(rowInMonth ? VISIBLE : GONE);
            }
        }
    }
}
