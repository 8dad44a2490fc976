/*
 * Carries hot words, a goods list, a parse status and one item's details in mutable fields.
 */
package com.data.yjh.entity

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class HotWordsBean(
    var hotWords: List<String> = listOf(),
    var list: List<TbGoodsBean> = listOf(),
    var parseStatus: Int = 0,

    var originContent: String = "",

    var itemLink: String = "",
    var platType: String = "",
    var itemId: String = "",
    var itemName: String = "",
    var mainPic: String = "",
    var actualPrice: Double = 0.0,
    var commissionRate: Double = 0.0,
    var couponPrice: String = ""
)
