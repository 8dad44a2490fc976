/*
 * Stand-in for Baichuan's OpenType (com.alibaba.baichuan.android.trade.model), not served: where a trade page opens.
 */
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    /** in the Taobao app */
    Native
}
