/*
 * Stand-in for SuperTextView (com.allen.library), which no registry serves: a settings-style row. From start to end:
 * a left icon, the left texts (top, middle, bottom), the centre text (in the room left over, centred), the right
 * texts, a right icon and a switch. A text shows when it has content; an icon when the layout gives it an image or
 * a size (setRightIcon shows it too); the switch with sRightViewType="switchBtn". Attributes: values/supertextview_attrs.xml.
 */
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Builds the row in code when it is constructed and reads only the attributes named here. When the
 * layout sets no padding it uses 15 dp, and when it sets no minimum height it uses 48 dp. The text
 * setters show a text only when it is non-empty, except setCenterString, which never changes the
 * centre text's visibility.
 */
public class SuperTextView extends LinearLayout {

    public interface OnLeftTvClickListener {
        void onClickListener();
    }

    private final ImageView leftIconIV, rightIconIV;
    private final TextView leftTopTV, leftTV, leftBottomTV, centerTV, rightTopTV, rightTV, rightBottomTV;
    private final Switch switchView;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int gap = dp(10);
        if (getPaddingStart() == 0 && getPaddingEnd() == 0) {
            setPaddingRelative(dp(15), getPaddingTop(), dp(15), getPaddingBottom());
        }
        if (getMinimumHeight() == 0) setMinimumHeight(dp(48));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView, defStyleAttr, 0);
        leftIconIV = icon(a, R.styleable.SuperTextView_sLeftIconRes, R.styleable.SuperTextView_sLeftIconWidth,
                R.styleable.SuperTextView_sLeftIconHeight, 0, gap);
        LinearLayout left = column(Gravity.START);
        leftTopTV = text(left, a, R.styleable.SuperTextView_sLeftTopTextString, 0, 0, 12, 0xFF999999);
        leftTV = text(left, a, R.styleable.SuperTextView_sLeftTextString, R.styleable.SuperTextView_sLeftTextColor,
                R.styleable.SuperTextView_sLeftTextSize, 15, 0xFF333333);
        leftBottomTV = text(left, a, R.styleable.SuperTextView_sLeftBottomTextString, 0, 0, 12, 0xFF999999);
        addView(left);

        centerTV = text(null, a, R.styleable.SuperTextView_sCenterTextString, R.styleable.SuperTextView_sCenterTextColor,
                R.styleable.SuperTextView_sCenterTextSize, 15, 0xFF333333);
        centerTV.setGravity(Gravity.CENTER);
        centerTV.setVisibility(VISIBLE);
        LayoutParams centerLp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        centerLp.setMarginStart(gap);
        centerLp.setMarginEnd(gap);
        addView(centerTV, centerLp);

        LinearLayout right = column(Gravity.END);
        rightTopTV = text(right, a, R.styleable.SuperTextView_sRightTopTextString, 0, 0, 12, 0xFF999999);
        rightTV = text(right, a, R.styleable.SuperTextView_sRightTextString, R.styleable.SuperTextView_sRightTextColor,
                R.styleable.SuperTextView_sRightTextSize, 14, 0xFF999999);
        rightBottomTV = text(right, a, R.styleable.SuperTextView_sRightBottomTextString, 0, 0, 12, 0xFF999999);
        addView(right);
        rightIconIV = icon(a, R.styleable.SuperTextView_sRightIconRes, R.styleable.SuperTextView_sRightIconWidth,
                R.styleable.SuperTextView_sRightIconHeight, dp(6), 0);

        switchView = new Switch(context);
        switchView.setChecked(a.getBoolean(R.styleable.SuperTextView_sIsChecked, false));
        switchView.setVisibility(a.getInt(R.styleable.SuperTextView_sRightViewType, 0) == 1 ? VISIBLE : GONE);
        LayoutParams switchLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switchLp.setMarginStart(gap);
        addView(switchView, switchLp);
        a.recycle();
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private LinearLayout column(int gravity) {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);
        column.setGravity(gravity);
        return column;
    }

    private ImageView icon(TypedArray a, int resAttr, int widthAttr, int heightAttr, int marginStart, int marginEnd) {
        ImageView iv = new ImageView(getContext());
        Drawable d = a.getDrawable(resAttr);
        int w = a.getDimensionPixelSize(widthAttr, 0), h = a.getDimensionPixelSize(heightAttr, 0);
        iv.setImageDrawable(d);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setVisibility(d != null || w > 0 || h > 0 ? VISIBLE : GONE);
        LayoutParams lp = new LayoutParams(w > 0 ? w : ViewGroup.LayoutParams.WRAP_CONTENT, h > 0 ? h : ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMarginStart(marginStart);
        lp.setMarginEnd(marginEnd);
        addView(iv, lp);
        return iv;
    }

    private TextView text(LinearLayout column, TypedArray a, int stringAttr, int colorAttr, int sizeAttr, int sp, int color) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        if (sizeAttr != 0 && a.hasValue(sizeAttr)) tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(sizeAttr, 0));
        tv.setTextColor(colorAttr != 0 ? a.getColor(colorAttr, color) : color);
        if (column != null) column.addView(tv);
        setText(tv, a.getText(stringAttr));
        return tv;
    }

    private SuperTextView setText(TextView tv, CharSequence text) {
        tv.setText(text);
        tv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        return this;
    }

    public SuperTextView setLeftString(CharSequence text) {
        return setText(leftTV, text);
    }

    public SuperTextView setLeftTopString(CharSequence text) {
        return setText(leftTopTV, text);
    }

    public SuperTextView setLeftBottomString(CharSequence text) {
        return setText(leftBottomTV, text);
    }

    public SuperTextView setCenterString(CharSequence text) {
        centerTV.setText(text);
        return this;
    }

    public CharSequence getRightString() {
        return rightTV.getText();
    }

    public SuperTextView setRightString(CharSequence text) {
        return setText(rightTV, text);
    }

    public SuperTextView setRightTopString(CharSequence text) {
        return setText(rightTopTV, text);
    }

    public SuperTextView setRightBottomString(CharSequence text) {
        return setText(rightBottomTV, text);
    }

    public SuperTextView setLeftTextColor(int color) {
        leftTV.setTextColor(color);
        return this;
    }

    public SuperTextView setLeftTopTextColor(int color) {
        leftTopTV.setTextColor(color);
        return this;
    }

    public SuperTextView setLeftBottomTextColor(int color) {
        leftBottomTV.setTextColor(color);
        return this;
    }

    public SuperTextView setRightIcon(int resId) {
        rightIconIV.setImageResource(resId);
        rightIconIV.setVisibility(VISIBLE);
        return this;
    }

    public ImageView getLeftIconIV() {
        return leftIconIV;
    }

    public ImageView getRightIconIV() {
        return rightIconIV;
    }

    public TextView getCenterTextView() {
        return centerTV;
    }

    public SuperTextView setSwitchIsChecked(boolean checked) {
        switchView.setChecked(checked);
        return this;
    }

    public boolean getSwitchIsChecked() {
        return switchView.isChecked();
    }

    /** Taps on the left text. */
    public SuperTextView setLeftTvClickListener(OnLeftTvClickListener listener) {
        leftTV.setOnClickListener(listener == null ? null : (View v) -> listener.onClickListener());
        return this;
    }
}
