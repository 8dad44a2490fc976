/*
 * Builds a loading dialog from R.layout.ui_progress_view in the UIProgressDialog theme and keeps
 * one GradientDrawable as the box background, so the colour and radius setters change that same
 * drawable in place. Sizes are given in dp and turned into pixels by dp.
 */
package com.zaltatia.libs.baselib.widget.progress;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatia.libs.R;

/**
 * Loading dialog: a spinning indicator with a message on a rounded box. Style 1 puts the message
 * below the indicator, any other style beside it.
 */
public class UIProgressView extends Dialog {

    private final LinearLayout box;
    private final ProgressBar progressBar;
    private final TextView messageView;
    private final GradientDrawable background = new GradientDrawable();

    public UIProgressView(Context context, int style) {
        super(context, R.style.UIProgressDialog);
        setContentView(R.layout.ui_progress_view);
        box = findViewById(R.id.ui_progress_box);
        progressBar = findViewById(R.id.ui_progress_bar);
        messageView = findViewById(R.id.ui_progress_message);
        // Only style 1 gives a vertical box; every other value, 0 included, gives a horizontal
        // one.
        box.setOrientation(style == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        background.setColor(context.getResources().getColor(R.color.ui_progress_bg));
        background.setCornerRadius(dp(8));
        box.setBackground(background);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        // A null or empty message hides the text view, leaving the indicator alone in the box.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setLoadingColor(int color) {
        // Tints the indeterminate spinner with a single-colour state list.
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    public void setTextColor(int color) {
        messageView.setTextColor(color);
    }

    public void setBgColor(int color) {
        background.setColor(color);
    }

    /** Corner radius in dp. */
    public void setBgRadius(float radius) {
        background.setCornerRadius(dp(radius));
    }

    private float dp(float value) {
        // dp to pixels by display density, e.g. 8 dp at density 2 is 16 px.
        return value * getContext().getResources().getDisplayMetrics().density;
    }
}
