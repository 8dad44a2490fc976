/*
 * Stand-in for Umeng share's UMShareAPI (com.umeng.socialize), which no registry serves and whose WeChat authorisation
 * can't be had here. getPlatformInfo answers with the WeChat account the JVM system property "yjh.wechat.uid" names
 * (uid and openid; "yjh.wechat.name" the nickname, default the uid): onStart, then onComplete with uid, openid, name,
 * iconurl, gender, country, province, city (the last five empty); with none set, onError. deleteOauth always
 * completes (no authorisation is kept). Answers come on the main thread.
 * The served Umeng common library (UMConfigure.init) takes this class for a share SDK older than 7.1.0, and toasts so,
 * unless it declares a field named isZyb, which is all it looks up.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    public static final String UID_PROPERTY = "yjh.wechat.uid";
    public static final String NAME_PROPERTY = "yjh.wechat.name";

    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    /** Marks a share SDK of 7.1.0 or later for the common library. */
    private static boolean isZyb = true;

    private final Handler main = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        main.post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, ACTION_DELETE, new HashMap<>());
        });
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        final String uid = System.getProperty(UID_PROPERTY);
        final String name = System.getProperty(NAME_PROPERTY, uid);
        main.post(() -> {
            listener.onStart(platform);
            if (TextUtils.isEmpty(uid)) {
                listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("WeChat authorisation failed: no account set"));
                return;
            }
            Map<String, String> data = new HashMap<>();
            data.put("uid", uid);
            data.put("openid", uid);
            data.put("name", name);
            data.put("iconurl", "");
            data.put("gender", "");
            data.put("country", "");
            data.put("province", "");
            data.put("city", "");
            listener.onComplete(platform, ACTION_GET_PROFILE, data);
        });
    }
}
