/*
 * Stand-in for Baichuan's AlibcFailModeType (com.alibaba.baichuan.trade.biz.applink.adapter), not served: what to do
 * when the Taobao app can't open a page.
 */
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    AlibcNativeFailModeJumpDOWNLOAD
}
