/*
 * Stand-in for Baichuan's AlibcTradeBiz (com.alibaba.baichuan.trade.biz), not served: accepts the call.
 */
package com.alibaba.baichuan.trade.biz;

public class AlibcTradeBiz {

    public static void turnOffDebug() {
    }
}
