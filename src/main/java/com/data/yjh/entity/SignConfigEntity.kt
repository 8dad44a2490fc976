/*
 * Mutable holder for one sign-in level setting, with times kept as strings and numbers defaulting
 * to zero.
 */
package com.data.yjh.entity

/**
 * desc: 签到配置Entity
 */
class SignConfigEntity {
    var id: Int = 0
    var signLevel: Int = 0
    var levelDays: Int = 0
    var giveJoil: Int = 0
    var signRatio: Int = 0
    var status: String = ""
    var createTime: String = ""
    var modifyTime: String = ""
}
