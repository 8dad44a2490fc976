/*
 * Mutable holder for one platform configuration record. Every property has a default of zero, an
 * empty string or false, so an instance can be built with no arguments and filled field by field.
 */
package com.data.yjh.entity

/**
 * desc: 平台配置Entity
 */
class PlatfornConfigEntity {
    var id: Int = 0
    var name: String = ""
    var img: String = ""
    var role: String = ""
    var money: Double = 0.0
    var rate: Double = 0.0                  //  平台抽水比例
    var times: Int = 0
    var extractWater: Int = 0
    var productName: String = ""
    var productPrice: Double = 0.0
    var productFaceValue: Double = 0.0
    var oilCardMoney: Double = 0.0          //  油卡样式金额
    var waterPostage: Double = 0.0
    var oilPostage: Double = 0.0
    var hit: Int = 0
    var first: Int = 0
    var three: Int = 0
    var six: Int = 0
    var common: Int = 0
    var sendJoil: Int = 0
    var sendDrib: Double = 0.0
    var joilPrice: Double = 0.0
    /**
     * isSelect is the only Boolean in the class and starts as false.
     */
    var isSelect: Boolean = false
}
