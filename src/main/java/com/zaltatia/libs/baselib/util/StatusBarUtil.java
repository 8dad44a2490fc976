package com.zaltatia.libs.baselib.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;

/**
 * 状态栏沉浸：页面内容（如顶部图片）画到状态栏下面，状态栏盖一层指定透明度的黑色，
 * needOffsetView 下移一个状态栏高度，避免被状态栏挡住
 */
public class StatusBarUtil {

    /**
     * 未指定时状态栏遮罩的透明度（0 全透明，255 不透明）
     */
    private static final int DEFAULT_STATUS_BAR_ALPHA = 112;

    public static void setTranslucentForImageView(Activity activity, View needOffsetView) {
        setTranslucentForImageView(activity, DEFAULT_STATUS_BAR_ALPHA, needOffsetView);
    }

    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        // transparent bar drawn over the content, plus a black overlay of the given alpha
        BarUtils.setStatusBarColor(activity, Color.argb(statusBarAlpha, 0, 0, 0));
        if (needOffsetView != null) {
            // adds the margin only once per view
            BarUtils.addMarginTopEqualStatusBarHeight(needOffsetView);
        }
    }

    /**
     * Fragment 里使用：状态栏属于宿主 Activity 的窗口，needOffsetView 在 Fragment 的布局里
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, int statusBarAlpha, View needOffsetView) {
        setTranslucentForImageView(activity, statusBarAlpha, needOffsetView);
    }
}
