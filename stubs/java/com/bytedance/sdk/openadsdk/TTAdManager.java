/*
 * Stand-in for Pangle's TTAdManager (com.bytedance.sdk.openadsdk), which no registry serves: makes the ad loaders.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
