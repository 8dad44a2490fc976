package com.data.yjh.entity

/**
 * A sub-channel's results over a period: amounts and counts, in total and its own.
 */
class UnicomChildChannelEntity {
    var totalResults: Double = 0.0
    var totalNum: Int = 0
    var results: Double = 0.0
    var num: Int = 0
}
