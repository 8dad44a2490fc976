package com.zaltatia.libs.baselib.widget.title;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.BarUtils;
import com.zaltatia.libs.R;

/**
 * Title bar: a left text (usually the back arrow) with an optional second text beside it, a
 * centred main title, a right text, custom views added to the centre or the right, and a divider
 * line below. The setters return the bar so calls can be chained.
 */
public class TitleBarView extends LinearLayout {

    /** A custom view (getData) for the centre or the right of the bar, with its click listener. */
    public interface Action<T> {
        T getData();

        View.OnClickListener getOnClickListener();
    }

    private final LinearLayout leftLayout;
    private final LinearLayout centerLayout;
    private final LinearLayout rightLayout;
    private final TextView leftText;
    private final TextView leftRightText;
    private final TextView mainText;
    private final TextView rightText;
    private final View divider;
    private View.OnClickListener onRightTextClickListener;
    /** The left drawable last set, so that setting it again doesn't lay the bar out anew. */
    private Integer leftDrawableRes;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        inflate(context, R.layout.title_bar_view, this);
        leftLayout = findViewById(R.id.title_bar_left);
        centerLayout = findViewById(R.id.title_bar_center);
        rightLayout = findViewById(R.id.title_bar_right);
        leftText = findViewById(R.id.title_bar_left_text);
        leftRightText = findViewById(R.id.title_bar_left_right_text);
        mainText = findViewById(R.id.title_bar_main_text);
        rightText = findViewById(R.id.title_bar_right_text);
        divider = findViewById(R.id.title_bar_divider);
    }

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Lets the activity draw under the status bar. The status bar is fully transparent, or
     * lightly darkened when transStatusBar is false; plusStatusBarHeight pads the bar by the
     * status bar's height so its content stays below it.
     */
    public TitleBarView setImmersible(Activity activity, boolean immersible, boolean transStatusBar, boolean plusStatusBarHeight) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (immersible) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | layoutFlags);
            window.setStatusBarColor(transStatusBar ? Color.TRANSPARENT : 0x33000000);
        } else {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~layoutFlags);
        }
        int top = immersible && plusStatusBarHeight ? BarUtils.getStatusBarHeight() : 0;
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
        return this;
    }

    public TitleBarView setLeftText(CharSequence text) {
        leftText.setText(text);
        return this;
    }

    /** 0 removes the drawable. */
    public TitleBarView setLeftTextDrawable(int resId) {
        if (leftDrawableRes == null || leftDrawableRes != resId) {
            leftDrawableRes = resId;
            leftText.setCompoundDrawablesWithIntrinsicBounds(drawable(resId), null, null, null);
        }
        return this;
    }

    public TitleBarView setLeftTextColor(int color) {
        leftText.setTextColor(color);
        return this;
    }

    public TitleBarView setLeftVisible(boolean visible) {
        leftLayout.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public TitleBarView setOnLeftTextClickListener(View.OnClickListener listener) {
        leftText.setOnClickListener(listener);
        return this;
    }

    /** A second text beside the left one (e.g. "close" next to "back"); hidden while empty. */
    public TitleBarView setLeftRightText(CharSequence text) {
        leftRightText.setText(text);
        leftRightText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        return this;
    }

    public TitleBarView setLeftRightTextColor(int color) {
        leftRightText.setTextColor(color);
        return this;
    }

    /** Size in sp. */
    public TitleBarView setLeftRightTextSize(float size) {
        leftRightText.setTextSize(size);
        return this;
    }

    public TitleBarView setOnLeftRightTextClickListener(View.OnClickListener listener) {
        leftRightText.setOnClickListener(listener);
        return this;
    }

    /** Hidden while empty, so centre actions are centred alone. */
    public TitleBarView setTitleMainText(CharSequence text) {
        setChanged(mainText, text);
        mainText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        return this;
    }

    public TitleBarView setTitleMainTextColor(int color) {
        mainText.setTextColor(color);
        return this;
    }

    public TitleBarView setTitleMainTextFakeBold(boolean fakeBold) {
        mainText.getPaint().setFakeBoldText(fakeBold);
        mainText.invalidate();
        return this;
    }

    public TitleBarView setRightText(CharSequence text) {
        setChanged(rightText, text);
        return this;
    }

    public TitleBarView setRightTextColor(int color) {
        rightText.setTextColor(color);
        return this;
    }

    public TitleBarView setRightTextSize(int unit, float size) {
        rightText.setTextSize(unit, size);
        return this;
    }

    /** Drawable after the right text; 0 removes it. */
    public TitleBarView setRightTextDrawable(int resId) {
        Drawable[] drawables = rightText.getCompoundDrawables();
        rightText.setCompoundDrawablesWithIntrinsicBounds(drawables[0], null, drawable(resId), null);
        return this;
    }

    /** Drawables before (left) and after (right) the right text, e.g. a place pin and a drop-down arrow. */
    public TitleBarView setRightTextLeftDrawable(Drawable left, Drawable right) {
        rightText.setCompoundDrawablesWithIntrinsicBounds(left, null, right, null);
        return this;
    }

    public TitleBarView setRightVisible(boolean visible) {
        rightLayout.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public TitleBarView setOnRightTextClickListener(View.OnClickListener listener) {
        onRightTextClickListener = listener;
        rightText.setOnClickListener(listener);
        return this;
    }

    public View.OnClickListener getOnRightTextClickListener() {
        return onRightTextClickListener;
    }

    public TitleBarView setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /** Adds the action's view (getData, read at once) after the main title. */
    public TitleBarView addCenterAction(Action<?> action) {
        centerLayout.addView(actionView(action));
        return this;
    }

    /** Adds the action's view (getData, read at once) before the right text. */
    public TitleBarView addRightAction(Action<?> action) {
        rightLayout.addView(actionView(action), rightLayout.indexOfChild(rightText));
        return this;
    }

    private View actionView(Action<?> action) {
        View view = (View) action.getData();
        View.OnClickListener listener = action.getOnClickListener();
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }

    /**
     * Sets the text unless it is the same plain text already shown: setting a text lays the bar out
     * again, and screens restyle the bar from callbacks that each layout pass runs (an AppBarLayout's
     * offset), which would then never end.
     */
    private static void setChanged(TextView view, CharSequence text) {
        if (!(text instanceof String && text.equals(view.getText()))) {
            view.setText(text);
        }
    }

    private Drawable drawable(int resId) {
        return resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
    }
}
