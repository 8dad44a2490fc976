package com.data.yjh.entity

/**
 * desc: 签到信息Entity
 */
class SignInfoEntity {
    /**
     * Zero is the default, so an unset value reads the same as zero.
     */
    var giveJoil: Int = 0
}
