/*
 * Stand-in for Baichuan's AlibcBasePage (com.alibaba.baichuan.android.trade.page), not served: a Taobao page, known by
 * its web address.
 */
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {

    public abstract String getUrl();
}
