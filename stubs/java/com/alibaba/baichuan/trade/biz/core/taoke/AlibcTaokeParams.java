/*
 * Stand-in for Baichuan's AlibcTaokeParams (com.alibaba.baichuan.trade.biz.core.taoke), not served: the affiliate ids
 * of a trade page, kept as given.
 */
package com.alibaba.baichuan.trade.biz.core.taoke;

public class AlibcTaokeParams {

    private final String pid;
    private final String unionId;
    private final String subPid;

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
        this.pid = pid;
        this.unionId = unionId;
        this.subPid = subPid;
    }
}
