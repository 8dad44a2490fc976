package com.data.yjh.view;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.TimePickerView;

/**
 * Android-PickerView's time picker made from the options a CustomTimePickerBuilder gathered; its
 * screen keeps it and shows it again on each tap.
 */
public class CustomTimePickerView extends TimePickerView {

    CustomTimePickerView(PickerOptions options) {
        super(options);
    }
}
