/*
 * Stand-in for JAnalytics (cn.jiguang.analytics.android.api), which no registry serves and whose service can't be
 * reached here: it accepts the calls and does nothing else.
 */
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void initCrashHandler(Context context) {
    }
}
