/*
 * Stand-in for JVerification one-tap login (cn.jiguang.verifysdk.api), which no registry serves and whose operator
 * service can't be reached here. It answers with the phone number the JVM system property "yjh.jverify.phone" names:
 * with it set, one-tap is available, getToken answers 2000 and loginAuth 6000, each with that number as the token the
 * app hands to its server; with none set, one-tap is unavailable and both answer failure (2016 / 6001).
 * Answers come on the main thread; the operator is not known here (null).
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class JVerificationInterface {

    public static final String PHONE_PROPERTY = "yjh.jverify.phone";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    /** True when the setting names a phone number (a SIM with mobile data, as the operator sees it). */
    public static boolean checkVerifyEnable(Context context) {
        return !TextUtils.isEmpty(phone());
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
    }

    public static void getToken(Context context, int timeout, VerifyListener listener) {
        final String phone = phone();
        MAIN.post(() -> {
            if (TextUtils.isEmpty(phone)) listener.onResult(2016, "one-tap login unavailable: no account set", null);
            else listener.onResult(2000, phone, null);
        });
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        final String phone = phone();
        MAIN.post(() -> {
            if (TextUtils.isEmpty(phone)) listener.onResult(6001, "one-tap login failed: no account set", null);
            else listener.onResult(6000, phone, null);
        });
    }

    private static String phone() {
        return System.getProperty(PHONE_PROPERTY);
    }
}
