/*
 * Edit field whose constructor passes itself and its XML attributes to a new RadiusViewDelegate,
 * keeping no reference to it.
 */
package com.zaltatia.libs.baselib.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText with a rounded background (see RadiusViewDelegate).
 */
public class RadiusEditText extends AppCompatEditText {

    public RadiusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        new RadiusViewDelegate(this, attrs);
    }
}
