/*
 * Stand-in for Alibaba Baichuan trade (com.alibaba.baichuan.android.trade), which no registry serves and whose
 * services can't be reached here: initialisation succeeds (on the main thread). The Taobao login (AlibcLogin) is
 * kept by the app it was made in: a start of another app instance (a new device under the test host) is signed out.
 */
package com.alibaba.baichuan.android.trade;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

public class AlibcTradeSDK {

    private static Application started;

    public static void asyncInit(Application application, AlibcTradeInitCallback callback) {
        if (application != started) {
            started = application;
            AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
                @Override
                public void onSuccess(int loginResult, String openId, String userNick) {
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }
}
