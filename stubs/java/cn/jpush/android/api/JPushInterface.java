/*
 * Stand-in for JPush (cn.jpush.android.api), which no registry serves and whose service can't be reached here: it
 * accepts the calls and does nothing else.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
    }
}
