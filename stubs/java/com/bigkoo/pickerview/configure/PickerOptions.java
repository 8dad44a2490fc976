/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: the settings a picker builder
 * gathers and a picker view is made from (new TimePickerView(options), new OptionsPickerView<>(options)).
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;

    public String textContentTitle = "";
    /** Time picker: which of year, month, day, hours, minutes, seconds have a wheel. */
    public boolean[] type = {true, true, true, false, false, false};
    /** Time picker: the text after each value, in the order of type. */
    public String[] labels = {"", "", "", "", "", ""};
    /** Time picker: the time shown first (null: now) and the range (null: 1900 to 2100). */
    public Calendar date, startDate, endDate;

    /** Wheel text size in sp. */
    public int textSizeContent = 18;
    /** Height of a wheel row, as a multiple of the text size. */
    public float lineSpacingMultiplier = 1.6f;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int dividerColor = 0xFFD5D5D5;
    /** Shown as a dialog in the middle of the screen instead of along the bottom. */
    public boolean isDialog;
}
