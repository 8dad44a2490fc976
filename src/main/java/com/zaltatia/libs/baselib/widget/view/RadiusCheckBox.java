package com.zaltatia.libs.baselib.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * CheckBox whose rounded background and text take the selected colours when checked (see RadiusViewDelegate).
 */
public class RadiusCheckBox extends AppCompatCheckBox {

    public RadiusCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        new RadiusViewDelegate(this, attrs);
    }
}
