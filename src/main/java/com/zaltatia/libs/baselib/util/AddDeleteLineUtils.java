/*
 * Strikes through a TextView's text, adding the flag while keeping the paint's other flags.
 */
package com.zaltatia.libs.baselib.util;

import android.graphics.Paint;
import android.widget.TextView;

public class AddDeleteLineUtils {
    public static  void addDeleteLine(TextView textView){
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
