/*
 * Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: OkHttpUtils.get().url(u).build()
 * .execute(FileCallBack) downloads u with the served OkHttp 4 client into the callback's file, reporting progress and
 * the outcome on the main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static GetBuilder get() {
        return new GetBuilder();
    }

    static OkHttpClient client() {
        return CLIENT;
    }

    static void onMain(Runnable runnable) {
        MAIN.post(runnable);
    }
}
