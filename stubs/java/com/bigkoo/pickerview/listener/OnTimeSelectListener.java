/* Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: the time picked, on confirm. */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** v is the confirm button. */
    void onTimeSelect(Date date, View v);
}
