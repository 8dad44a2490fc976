/*
 * Stand-in for Baichuan's AlibcTradeCommon (com.alibaba.baichuan.trade.common), not served: accepts the call.
 */
package com.alibaba.baichuan.trade.common;

public class AlibcTradeCommon {

    public static void turnOffDebug() {
    }
}
