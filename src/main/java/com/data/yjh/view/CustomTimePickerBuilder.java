package com.data.yjh.view;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Builds the date picker of the team filter (TeamScreenPop): gathers Android-PickerView's picker
 * options and makes a CustomTimePickerView from them.
 */
public class CustomTimePickerBuilder {

    private final PickerOptions options = new PickerOptions();

    /** listener gets the picked date when the user confirms. */
    public CustomTimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options.context = context;
        options.timeSelectListener = listener;
    }

    /** Which of year, month, day, hour, minute, second have a wheel. */
    public CustomTimePickerBuilder setType(boolean[] type) {
        options.type = type;
        return this;
    }

    /** Wheel text size in sp. */
    public CustomTimePickerBuilder setContentTextSize(int textSizeContent) {
        options.textSizeContent = textSizeContent;
        return this;
    }

    /** Height of a wheel row, as a multiple of the text size. */
    public CustomTimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        options.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    /** Colour of the item on the selection line. */
    public CustomTimePickerBuilder setTextColorCenter(int textColorCenter) {
        options.textColorCenter = textColorCenter;
        return this;
    }

    /** Colour of the items off the selection line. */
    public CustomTimePickerBuilder setTextColorOut(int textColorOut) {
        options.textColorOut = textColorOut;
        return this;
    }

    public CustomTimePickerBuilder setDividerColor(int dividerColor) {
        options.dividerColor = dividerColor;
        return this;
    }

    /** The date the wheels start on. */
    public CustomTimePickerBuilder setDate(Calendar date) {
        options.date = date;
        return this;
    }

    /** The earliest and latest dates the wheels offer. */
    public CustomTimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    /** true: shown in its own dialog, so it lies above the popup it is opened from. */
    public CustomTimePickerBuilder isDialog(boolean isDialog) {
        options.isDialog = isDialog;
        return this;
    }

    /** The unit after each wheel's value, in the order of setType. */
    public CustomTimePickerBuilder setLabel(String labelYear, String labelMonth, String labelDay,
                                            String labelHours, String labelMins, String labelSeconds) {
        options.labels = new String[]{labelYear, labelMonth, labelDay, labelHours, labelMins, labelSeconds};
        return this;
    }

    public CustomTimePickerView build() {
        return new CustomTimePickerView(options);
    }
}
