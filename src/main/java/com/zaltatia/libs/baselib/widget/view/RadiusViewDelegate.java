/*
 * Builds a rounded background for the view it is attached to and, for text views, per-state text
 * colours and a sized left drawable. The constructor reads the RadiusView attributes once, then
 * applies the background, the text colour and the drawable. Each setter updates its field and
 * re-applies only the part it affects. The background is a StateListDrawable of GradientDrawables
 * that is rebuilt in full on each call. With half-height rounding, a layout listener rebuilds it
 * whenever the height changes.
 */
package com.zaltatia.libs.baselib.widget.view;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zaltatia.libs.R;

/**
 * Draws the rounded background of a Radius* view: a normal colour, and a second colour for the
 * selected or checked state, with an optional stroke. For text views it also keeps a text colour
 * per state and a left drawable of a given width. Values come from the RadiusView XML attributes
 * and can be changed later through the setters.
 */
public class RadiusViewDelegate {

    /**
     * State sets listed first in both the background list and the text-colour list; selected and
     * checked share the one alternate colour.
     */
    private static final int[] STATE_SELECTED = {android.R.attr.state_selected};
    private static final int[] STATE_CHECKED = {android.R.attr.state_checked};

    private final View view;

    private float radius;
    private boolean radiusHalfHeight;
    private int backgroundColor;
    /**
     * Null means no selected colour was given, so the background list gets no selected or checked
     * entry.
     */
    private Integer backgroundSelectedColor;
    private int strokeColor;
    private int strokeWidth;
    /** The rounded background is only drawn once something asks for it, so android:background stays otherwise. */
    private boolean drawBackground;

    /**
     * Null keeps the view's own text colour unless textSelectedColor is set.
     */
    private Integer textColor;
    private Integer textSelectedColor;

    private Drawable leftDrawable;
    /**
     * Target width in px; 0 or less keeps the drawable's intrinsic size.
     */
    private int leftDrawableWidth;

    RadiusViewDelegate(View view, AttributeSet attrs) {
        this.view = view;
        // The TypedArray is recycled once all values are read, so every read must come before
        // recycle().
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.RadiusView);
        radius = a.getDimension(R.styleable.RadiusView_rd_radius, 0);
        radiusHalfHeight = a.getBoolean(R.styleable.RadiusView_rd_radiusHalfHeightEnable, false);
        backgroundColor = a.getColor(R.styleable.RadiusView_rd_backgroundColor, Color.TRANSPARENT);
        // hasValue keeps the field null when the attribute is absent; a default from getColor
        // could not be told apart from a real colour 0.
        if (a.hasValue(R.styleable.RadiusView_rd_backgroundSelectedColor)) {
            backgroundSelectedColor = a.getColor(R.styleable.RadiusView_rd_backgroundSelectedColor, 0);
        }
        strokeColor = a.getColor(R.styleable.RadiusView_rd_strokeColor, Color.TRANSPARENT);
        strokeWidth = a.getDimensionPixelSize(R.styleable.RadiusView_rd_strokeWidth, 0);
        // A stroke colour or a radius alone does not switch drawing on; only a background colour,
        // a selected colour or a stroke width does.
        drawBackground = a.hasValue(R.styleable.RadiusView_rd_backgroundColor)
                || a.hasValue(R.styleable.RadiusView_rd_backgroundSelectedColor)
                || a.hasValue(R.styleable.RadiusView_rd_strokeWidth);
        if (a.hasValue(R.styleable.RadiusView_rd_textColor)) {
            textColor = a.getColor(R.styleable.RadiusView_rd_textColor, 0);
        }
        if (a.hasValue(R.styleable.RadiusView_rd_textSelectedColor)) {
            textSelectedColor = a.getColor(R.styleable.RadiusView_rd_textSelectedColor, 0);
        }
        leftDrawable = a.getDrawable(R.styleable.RadiusView_rd_leftDrawable);
        leftDrawableWidth = a.getDimensionPixelSize(R.styleable.RadiusView_rd_leftDrawableWidth, 0);
        a.recycle();

        // A radius of half the height follows the view's size.
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            // Rebuilds only when the height changed. For example, 40 px to 48 px turns a 20 px
            // radius into 24 px. Before the first layout getHeight() is 0, so this listener is
            // what gives the real radius.
            if (radiusHalfHeight && b - t != ob - ot) {
                applyBackground();
            }
        });
        // applyBackground returns at once unless drawBackground is set, and applyTextColor returns
        // unless a text colour was given.
        applyBackground();
        applyTextColor();
        // Skipped when no drawable attribute was given, so a left compound drawable already on the
        // view is kept.
        if (leftDrawable != null) {
            applyLeftDrawable();
        }
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        // A colour set in code switches drawing on even when no attribute did.
        drawBackground = true;
        applyBackground();
    }

    public void setBackgroundSelectedColor(int color) {
        backgroundSelectedColor = color;
        drawBackground = true;
        applyBackground();
    }

    public void setRadiusHalfHeightEnable(boolean enable) {
        radiusHalfHeight = enable;
        // Uses the current height at once; later height changes are caught by the layout listener.
        applyBackground();
    }

    public void setTextColor(int color) {
        textColor = color;
        applyTextColor();
    }

    public void setTextSelectedColor(int color) {
        textSelectedColor = color;
        applyTextColor();
    }

    /** null removes the left drawable. */
    public void setLeftDrawable(Drawable drawable) {
        leftDrawable = drawable;
        applyLeftDrawable();
    }

    /** A resource id of 0 or less removes the left drawable. */
    public void setLeftDrawable(int resId) {
        // The loaded drawable is sized by applyLeftDrawable using leftDrawableWidth.
        setLeftDrawable(resId > 0 ? ContextCompat.getDrawable(view.getContext(), resId) : null);
    }

    /** Width in px; 0 keeps the drawable's own size. The height follows the drawable's proportions. */
    public void setLeftDrawableWidth(int width) {
        leftDrawableWidth = width;
        applyLeftDrawable();
    }

    private void applyBackground() {
        if (!drawBackground) {
            return;
        }
        // Half the current height, e.g. a 48 px tall view gets 24 px corners (a pill shape);
        // otherwise the radius from XML.
        float r = radiusHalfHeight ? view.getHeight() / 2f : radius;
        StateListDrawable states = new StateListDrawable();
        // Both states share one drawable. They are added before the empty state set, because
        // StateListDrawable uses the first matching entry and the empty set matches every state.
        if (backgroundSelectedColor != null) {
            GradientDrawable selected = shape(backgroundSelectedColor, r);
            states.addState(STATE_SELECTED, selected);
            states.addState(STATE_CHECKED, selected);
        }
        states.addState(new int[0], shape(backgroundColor, r));
        view.setBackground(states);
    }

    private GradientDrawable shape(int color, float r) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(r);
        // A zero width draws no stroke, even when a stroke colour is set.
        if (strokeWidth > 0) {
            shape.setStroke(strokeWidth, strokeColor);
        }
        return shape;
    }

    private void applyTextColor() {
        // Returns when neither colour was ever set, leaving whatever text colour the view already
        // has.
        if (!(view instanceof TextView) || (textColor == null && textSelectedColor == null)) {
            return;
        }
        TextView textView = (TextView) view;
        // Without a normal colour, the default colour of the view's current colour list becomes
        // the unselected colour.
        int normal = textColor != null ? textColor : textView.getTextColors().getDefaultColor();
        if (textSelectedColor == null) {
            textView.setTextColor(normal);
        } else {
            // The empty state set comes last, so selected and checked take priority over it.
            textView.setTextColor(new ColorStateList(new int[][]{STATE_SELECTED, STATE_CHECKED, new int[0]},
                    new int[]{textSelectedColor, textSelectedColor, normal}));
        }
    }

    private void applyLeftDrawable() {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        Drawable left = leftDrawable;
        if (left != null) {
            int w = left.getIntrinsicWidth();
            int h = left.getIntrinsicHeight();
            if (leftDrawableWidth > 0) {
                // The height scales by the same ratio, with integer division: a 32x24 drawable
                // with width 48 becomes 48x36. With no intrinsic size it becomes a square of the
                // given width.
                h = w > 0 && h > 0 ? h * leftDrawableWidth / w : leftDrawableWidth;
                w = leftDrawableWidth;
            }
            // Clamped at 0 because a drawable without intrinsic size reports -1 when no width is
            // set.
            left.setBounds(0, 0, Math.max(w, 0), Math.max(h, 0));
        }
        Drawable[] current = textView.getCompoundDrawables();
        // Keeps the existing top, right and bottom drawables; setCompoundDrawables uses the bounds
        // set above, not the intrinsic ones.
        textView.setCompoundDrawables(left, current[1], current[2], current[3]);
    }
}
