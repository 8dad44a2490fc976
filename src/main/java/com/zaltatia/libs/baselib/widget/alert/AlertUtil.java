package com.zaltatia.libs.baselib.widget.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Alert and confirm dialogs. Every show(...) shows the dialog at once and returns an AlertUtil
 * whose setters restyle the shown dialog and chain.
 * With two buttons the first button text is the negative button (BUTTON_NEGATIVE, -2) and the
 * second the positive one (BUTTON_POSITIVE, -1); a single button is the positive one.
 */
public class AlertUtil {

    private final AlertDialog dialog;

    private AlertUtil(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /** Message with one button that only closes the dialog. */
    public static AlertUtil show(Context context, String message, String buttonText) {
        return create(context, null, message, null, buttonText, null);
    }

    /** Message with one button. */
    public static AlertUtil show(Context context, String message, String buttonText,
                                 DialogInterface.OnClickListener listener) {
        return create(context, null, message, null, buttonText, listener);
    }

    /** Title and message with one button that only closes the dialog. */
    public static AlertUtil show(Context context, String title, String message, String buttonText) {
        return create(context, title, message, null, buttonText, null);
    }

    /** Message (plain or styled text) with a negative and a positive button. */
    public static AlertUtil show(Context context, CharSequence message, String negativeText,
                                 String positiveText, DialogInterface.OnClickListener listener) {
        return create(context, null, message, negativeText, positiveText, listener);
    }

    /** Title and message with a negative and a positive button. */
    public static AlertUtil show(Context context, String title, String message, String negativeText,
                                 String positiveText, DialogInterface.OnClickListener listener) {
        return create(context, title, message, negativeText, positiveText, listener);
    }

    private static AlertUtil create(Context context, String title, CharSequence message, String negativeText,
                                    String positiveText, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        if (title != null) {
            builder.setTitle(title);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, listener);
        }
        builder.setPositiveButton(positiveText, listener);
        AlertDialog dialog = builder.create();
        dialog.show();
        return new AlertUtil(dialog);
    }

    public AlertUtil setTitleTextColor(int color) {
        return setTextColor(dialog.findViewById(androidx.appcompat.R.id.alertTitle), color);
    }

    public AlertUtil setMessageTextColor(int color) {
        return setTextColor(dialog.findViewById(android.R.id.message), color);
    }

    public AlertUtil setPositiveButtonTextColor(int color) {
        return setTextColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE), color);
    }

    public AlertUtil setNegativeButtonTextColor(int color) {
        return setTextColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), color);
    }

    public AlertUtil setNeutralButtonTextColor(int color) {
        return setTextColor(dialog.getButton(DialogInterface.BUTTON_NEUTRAL), color);
    }

    public AlertUtil setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public AlertUtil setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    private AlertUtil setTextColor(TextView view, int color) {
        if (view != null) {
            view.setTextColor(color);
        }
        return this;
    }
}
