package com.data.yjh.entity

/**
 * A main channel's results over a period: the sums, and one page of the orders behind them.
 */
class UnicomMainChannelEntity {
    var unicomResult: UnicomResultBean? = null
    var page: PageBean? = null

    class UnicomResultBean {
        var settlementSumPayMoney: Double = 0.0
        var grantSumMoney: Double = 0.0
        var receiveSumMoney: Double = 0.0
        var useSumMoney: Double = 0.0
    }

    class PageBean {
        var list: List<ListBean>? = null

        class ListBean {
            var productName: String = ""
            var payTime: String = ""
            var subChannelName: String = ""
            var orderMoney: Double = 0.0
            var userPhone: String = ""
            var cost: Double = 0.0
        }
    }
}
