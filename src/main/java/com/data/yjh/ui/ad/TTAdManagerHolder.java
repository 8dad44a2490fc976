package com.data.yjh.ui.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.data.yjh.R;

/**
 * Holds the Pangle ad SDK: MainActivity initialises it once, the reward-video screens take its manager.
 */
public class TTAdManagerHolder {

    private static final String APP_ID = "YOUR_PANGLE_APP_ID";

    private static boolean sInit;

    public static void init(Context context) {
        if (sInit) return;
        TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder()
                .appId(APP_ID)
                .appName(context.getString(R.string.app_name))
                .build());
        sInit = true;
    }

    /** Throws when init has not run, as no ad can be loaded without it. */
    public static TTAdManager get() {
        if (!sInit) throw new IllegalStateException("TTAdSdk is not initialised: call TTAdManagerHolder.init first");
        return TTAdSdk.getAdManager();
    }
}
