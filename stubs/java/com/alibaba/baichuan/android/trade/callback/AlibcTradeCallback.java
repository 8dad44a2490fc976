/*
 * Stand-in for Baichuan's AlibcTradeCallback (com.alibaba.baichuan.android.trade.callback), not served: the end of a
 * trade page.
 */
package com.alibaba.baichuan.android.trade.callback;

import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public interface AlibcTradeCallback {
    void onTradeSuccess(AlibcTradeResult result);

    void onFailure(int code, String msg);
}
