package com.data.yjh.entity

/**
 * Wallet answer. Its change rows come as BaseListEntity<ListBean>.
 */
class MyWalletEntity {

    class ListBean {
        var createTime: String = ""
        var changeType: String = ""
        var addStatus: Int = 0 // 1收入，其它支出
        var amount: Double = 0.0
    }
}
