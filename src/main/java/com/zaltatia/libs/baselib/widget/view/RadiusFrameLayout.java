/*
 * Frame layout whose constructor passes itself and its XML attributes to a new RadiusViewDelegate,
 * keeping no reference to it.
 */
package com.zaltatia.libs.baselib.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout with a rounded, state-coloured background (see RadiusViewDelegate).
 */
public class RadiusFrameLayout extends FrameLayout {

    public RadiusFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        new RadiusViewDelegate(this, attrs);
    }
}
