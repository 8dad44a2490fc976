package com.zaltatia.libs.baselib.widget.imagewatcher;

import android.content.Context;

import com.blankj.utilcode.util.BarUtils;

/**
 * Helpers for placing the image viewer on screen.
 */
public class ImageHelperUtils {

    /** Height in pixels of the system status bar. */
    public static int calcStatusBarHeight(Context context) {
        return BarUtils.getStatusBarHeight();
    }
}
