package com.zaltatia.libs.baselib.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * RadioButton whose rounded background and text take the selected colours when checked (see RadiusViewDelegate).
 */
public class RadiusRadioButton extends AppCompatRadioButton {

    public RadiusRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        new RadiusViewDelegate(this, attrs);
    }
}
