/*
 * Linear layout whose constructor passes itself and its XML attributes to a new RadiusViewDelegate
 * and keeps it, so callers can reach it through getDelegate.
 */
package com.zaltatia.libs.baselib.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout with a rounded, state-coloured background (see RadiusViewDelegate).
 */
public class RadiusLinearLayout extends LinearLayout {

    private final RadiusViewDelegate delegate;

    public RadiusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RadiusViewDelegate(this, attrs);
    }

    /**
     * Returns the one delegate made in the constructor.
     */
    public RadiusViewDelegate getDelegate() {
        return delegate;
    }
}
