package com.zaltatia.libs.baselib.widget.imagewatcher;

import android.content.Context;

/**
 * Helpers for placing the image viewer on screen.
 */
public class ImageHelperUtils {

    /** Height in pixels of the system status bar, 0 when the system does not tell it. */
    public static int calcStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
