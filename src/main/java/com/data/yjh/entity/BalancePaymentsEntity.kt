package com.data.yjh.entity

/**
 * One page of balance changes (income and payments) of one asset.
 */
class BalancePaymentsEntity {
    var total: Int = 0
    /**
     * Null when the answer holds no list.
     */
    var list: List<ListBean>? = null

    class ListBean {
        var createTime: String = ""
        var changeType: String = "" // 变动类型
        var addStatus: Int = 0 // 1收入，其它支出
        var amount: Double = 0.0
        var assetType: String = "" // DRIB, BALANCE, OIL, OILGOLD ...
        var orderType: String = ""
        var orderAmount: String = ""
        var consumerName: String = ""
        var shareStatus: String = "" // ARRIVE到账, REFUND退回
    }
}
