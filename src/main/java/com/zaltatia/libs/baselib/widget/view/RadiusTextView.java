/*
 * A text view whose rounded background, per-state text colours and left drawable come from a
 * RadiusViewDelegate built in the constructor. Every constructor ends in the three-argument one,
 * with textViewStyle as the default style. getDelegate exposes the delegate's setters for changes
 * after inflation.
 */
package com.zaltatia.libs.baselib.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView with a rounded, state-coloured background (see RadiusViewDelegate).
 */
public class RadiusTextView extends AppCompatTextView {

    private final RadiusViewDelegate delegate;

    public RadiusTextView(Context context) {
        this(context, null);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RadiusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        delegate = new RadiusViewDelegate(this, attrs);
    }

    public RadiusViewDelegate getDelegate() {
        return delegate;
    }
}
