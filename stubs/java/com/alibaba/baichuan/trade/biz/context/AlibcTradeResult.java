/*
 * Stand-in for Baichuan's AlibcTradeResult (com.alibaba.baichuan.trade.biz.context), not served: a finished trade.
 * The stand-in completes no trades, so none is ever made.
 */
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
