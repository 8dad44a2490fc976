/*
 * Shows toasts through the utilcode ToastUtils and returns early on null or empty text. show and
 * showNormal build identical toasts, centred, with white text on a fixed background colour.
 * showLongToast uses the library's default style with a long duration and pads the text with three
 * spaces on each side.
 */
package com.zaltatia.libs.baselib.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.zaltatia.libs.CustomAppication;

public class ToastUtils {

    private static Context mContext = CustomAppication.getApp();

    private static  Toast toast;
    public static void show(String info) {
        if (TextUtils.isEmpty(info))
            return;
        com.blankj.utilcode.util.ToastUtils.make()
                .setBgColor(Color.parseColor("#80000000"))
                .setTextColor(Color.WHITE)
                .setGravity(Gravity.CENTER,0,0)
                .show(info);
    }

    public static void showNormal(String info) {
        if (TextUtils.isEmpty(info))
            return;
        com.blankj.utilcode.util.ToastUtils.make()
                .setBgColor(Color.parseColor("#80000000"))
                .setTextColor(Color.WHITE)
                .setGravity(Gravity.CENTER,0,0)
                .show(info);
    }

    /**
     * 显示较长的提示语展示
     * */
    public static void showLongToast(String info) {
        if (TextUtils.isEmpty(info))
            return;
        com.blankj.utilcode.util.ToastUtils.showLong("   "+info+"   ");
    }
}
