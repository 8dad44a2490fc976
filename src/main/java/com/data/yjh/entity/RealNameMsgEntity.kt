/*
 * Mutable holder for a real-name and phone record, defaulting to empty strings and zero.
 */
package com.data.yjh.entity

/**
 * desc: 真实姓名手机号码信息
 */
class RealNameMsgEntity {
    var id: Int = 0
    var umsId: Int = 0
    var realName: String = ""
    var realPhone: String = ""
    var cardNumber: String = ""
    var isDefault: Boolean = false
    var createTime: String = ""
}
