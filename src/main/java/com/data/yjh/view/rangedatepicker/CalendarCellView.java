package com.data.yjh.view.rangedatepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.data.yjh.R;

/**
 * One day of a CalendarPickerView month: its day number, coloured by whether it can be picked,
 * is today, and where it sits in the selection.
 */
public class CalendarCellView extends AppCompatTextView {

    public CalendarCellView(Context context) {
        this(context, null);
    }

    public CalendarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** Sets every state at once and recolours the cell. */
    void setStates(boolean selectable, boolean today, boolean selected, RangeState rangeState) {
        setSelected(selected);
        setEnabled(selectable);
        int text;
        int background;
        if (selected && rangeState == RangeState.MIDDLE) {
            text = R.color.calendar_text;
            background = R.color.calendar_range_middle;
        } else if (selected) {
            text = R.color.calendar_text_selected;
            background = R.color.calendar_selected;
        } else {
            text = !selectable ? R.color.calendar_text_disabled
                    : today ? R.color.calendar_text_today : R.color.calendar_text;
            background = android.R.color.transparent;
        }
        setTextColor(getResources().getColor(text));
        setBackgroundResource(background);
    }
}
