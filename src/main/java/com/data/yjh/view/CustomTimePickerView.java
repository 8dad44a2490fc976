package com.data.yjh.view;

import com.bigkoo.pickerview.view.TimePickerView;

/**
 * A date picker made by CustomTimePickerBuilder; kept by its screen and shown again on each tap.
 */
public class CustomTimePickerView {

    private final TimePickerView pickerView;

    CustomTimePickerView(TimePickerView pickerView) {
        this.pickerView = pickerView;
    }

    public void show() {
        pickerView.show();
    }
}
