package com.data.yjh.view;

import android.content.Context;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Builds the date picker of the team filter (TeamScreenPop) on Android-PickerView's time picker:
 * every option is handed on to it, and build() gives a CustomTimePickerView around the result.
 */
public class CustomTimePickerBuilder {

    private final TimePickerBuilder builder;

    /** listener gets the picked date when the user confirms. */
    public CustomTimePickerBuilder(Context context, OnTimeSelectListener listener) {
        builder = new TimePickerBuilder(context, listener);
    }

    /** Which of year, month, day, hour, minute, second have a wheel. */
    public CustomTimePickerBuilder setType(boolean[] type) {
        builder.setType(type);
        return this;
    }

    public CustomTimePickerBuilder setContentTextSize(int textSizeContent) {
        builder.setContentTextSize(textSizeContent);
        return this;
    }

    public CustomTimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        builder.setLineSpacingMultiplier(lineSpacingMultiplier);
        return this;
    }

    /** Colour of the item on the selection line. */
    public CustomTimePickerBuilder setTextColorCenter(int textColorCenter) {
        builder.setTextColorCenter(textColorCenter);
        return this;
    }

    /** Colour of the items off the selection line. */
    public CustomTimePickerBuilder setTextColorOut(int textColorOut) {
        builder.setTextColorOut(textColorOut);
        return this;
    }

    public CustomTimePickerBuilder setDividerColor(int dividerColor) {
        builder.setDividerColor(dividerColor);
        return this;
    }

    /** The date the wheels start on. */
    public CustomTimePickerBuilder setDate(Calendar date) {
        builder.setDate(date);
        return this;
    }

    /** The earliest and latest dates the wheels offer. */
    public CustomTimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        builder.setRangDate(startDate, endDate);
        return this;
    }

    /** true: shown in its own dialog, so it lies above a popup it is opened from. */
    public CustomTimePickerBuilder isDialog(boolean isDialog) {
        builder.isDialog(isDialog);
        return this;
    }

    /** The unit after each wheel's value, in the order of setType. */
    public CustomTimePickerBuilder setLabel(String labelYear, String labelMonth, String labelDay,
                                            String labelHours, String labelMins, String labelSeconds) {
        builder.setLabel(labelYear, labelMonth, labelDay, labelHours, labelMins, labelSeconds);
        return this;
    }

    public CustomTimePickerView build() {
        return new CustomTimePickerView(builder.build());
    }
}
