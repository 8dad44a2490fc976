/*
 * Describes one oil card entry with its ids, type, creation time, card number and logo, all
 * defaulted.
 */
package com.data.yjh.entity

data class OilCardListBean(
    var id: String="",
    var type: Int=0,
    var memberId: String="",
    var createTime: String="",
    var cardNo: String="",
    var cardLogo: String=""
)
