/*
 * Mutable holder for one recharge record, with amount, fee ratio and actual amount kept as
 * separate Double fields.
 */
package com.data.yjh.entity

/**
 * desc: 充值记录Entity
 */
class RechargeRecordEntity {
    var umsAdvertCode: String = ""      //  广告码
    var status: String = ""
    var type: String = ""
    var name: String = ""
    var subname: String = ""
    var createTime: String = ""
    var amount: Double = 0.0
    var serviceRatio: Double = 0.0      //  手续费
    var actualAmount: Double = 0.0      //  实际充值金额
    var imgres: Int = 0
}
