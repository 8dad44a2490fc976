package com.zaltatia.libs.baselib.widget.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.zaltatia.libs.R;

/**
 * A sheet of choices at the bottom of the screen with a cancel button. Tapping an item closes
 * the sheet and reports the item's index; cancel, back or a tap outside only close it.
 */
public class UIActionSheetDialog extends Dialog {

    private UIActionSheetDialog(Context context, String[] items, UIActionSheetView.OnSheetItemListener listener) {
        super(context, R.style.UIActionSheetDialog);
        setContentView(new UIActionSheetView(context, items, position -> {
            dismiss();
            if (listener != null) {
                listener.onClick(position);
            }
        }, v -> dismiss()));
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
        }
    }

    public static void show(Context context, String[] items, UIActionSheetView.OnSheetItemListener listener) {
        new UIActionSheetDialog(context, items, listener).show();
    }
}
