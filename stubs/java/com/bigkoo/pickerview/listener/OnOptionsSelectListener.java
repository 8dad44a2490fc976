/* Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: the options picked, on confirm. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The index picked on each wheel (0 for a wheel not in use); v is the confirm button. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
