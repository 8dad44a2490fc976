/*
 * Stand-in for Alibaba Baichuan trade (com.alibaba.baichuan.android.trade), which no registry serves and whose
 * services can't be reached here: initialisation succeeds (on the main thread).
 */
package com.alibaba.baichuan.android.trade;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {

    public static void asyncInit(Application application, AlibcTradeInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }
}
