/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: the frame of a picker. A bar
 * with cancel, the title and confirm above the wheels; shown along the bottom of the activity's window over a dimmed
 * screen (a tap outside or the back key cancels), or as a dialog with isDialog. Confirm reports the choice, then
 * both buttons dismiss.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    final LinearLayout wheels;
    private final LinearLayout panel;
    private FrameLayout overlay;
    private Dialog dialog;

    BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        Context c = options.context;
        panel = new LinearLayout(c);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        LinearLayout bar = new LinearLayout(c);
        bar.setBackgroundColor(0xFFF5F5F5);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(c, "取消", 0xFF999999);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = text(c, options.textContentTitle, 0xFF333333);
        title.setGravity(Gravity.CENTER);
        TextView confirm = text(c, "确定", 0xFF057DFF);
        confirm.setOnClickListener(v -> {
            returnData(v);
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        panel.addView(bar);
        wheels = new LinearLayout(c);
        panel.addView(wheels);
    }

    private static TextView text(Context c, String s, int color) {
        TextView t = new TextView(c);
        t.setText(s);
        t.setTextColor(color);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) (12 * c.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    /** Reports the current choice to the listener; v is the confirm button. */
    abstract void returnData(View v);

    /** A new wheel at the end of the row, in the options' style. */
    WheelView addWheel() {
        WheelView wheel = new WheelView(mPickerOptions.context);
        wheel.setStyle(mPickerOptions.textSizeContent, mPickerOptions.lineSpacingMultiplier,
                mPickerOptions.textColorCenter, mPickerOptions.textColorOut, mPickerOptions.dividerColor);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : overlay != null && overlay.getParent() != null;
    }

    /**
     * Shows the panel at once, with no slide-in animation, unlike Android-PickerView, which
     * animates the panel in from the bottom.
     */
    public void show() {
        if (isShowing()) return;
        Activity activity = activityOf(mPickerOptions.context);
        if (activity == null || activity.isFinishing()) return;
        if (mPickerOptions.isDialog) {
            if (dialog == null) {
                dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(panel);
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85f),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return;
        }
        if (overlay == null) {
            overlay = new FrameLayout(activity);
            overlay.setBackgroundColor(0x60000000);
            overlay.setOnClickListener(v -> dismiss());
            overlay.setFocusableInTouchMode(true);
            overlay.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode != KeyEvent.KEYCODE_BACK) return false;
                if (event.getAction() == KeyEvent.ACTION_UP) dismiss();
                return true;
            });
            overlay.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.requestFocus();
    }

    /**
     * Removes the overlay at once, with no slide-out animation, unlike Android-PickerView, which
     * animates the panel out before it detaches the panel.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
