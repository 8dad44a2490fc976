/*
 * Stand-in for Pangle's TTAdSdk (com.bytedance.sdk.openadsdk), which no registry serves and whose ad service can't be
 * reached here: init takes the app's config; the ad manager is there once it has.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static TTAdConfig config;
    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /** Null before init. */
    public static TTAdManager getAdManager() {
        return config == null ? null : MANAGER;
    }
}
