/*
 * Holds one platform order record with amount, phone, message, head image and content, all
 * defaulting to zero or empty.
 */
package com.data.yjh.entity

class HomePlatformCostEntity {
    var orderAmount: Double = 0.0 //金额
    var consumerPhone: String= ""  // 手机号
    var msg: String= ""
    var headImg: String = ""
    var content: String = ""
}
