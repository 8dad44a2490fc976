/*
 * Gives a RelativeLayout the rounded, state-coloured background that RadiusViewDelegate reads from
 * XML attributes; no reference to the delegate is kept, so nothing can change it after inflation.
 */
package com.zaltatia.libs.baselib.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout with a rounded, state-coloured background (see RadiusViewDelegate).
 */
public class RadiusRelativeLayout extends RelativeLayout {

    public RadiusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        new RadiusViewDelegate(this, attrs);
    }
}
