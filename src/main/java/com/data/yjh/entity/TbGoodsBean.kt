/*
 * Holds one goods record in mutable fields, each with a default, so an empty instance can be
 * built.
 */
package com.data.yjh.entity

/**
 * Prices mix text and Double fields; shopType defaults to 1.
 */
data class TbGoodsBean(
        var id: String = "",
        var goodsId: String = "",
        var sellerId: String = "",
        var title: String = "",
        var dtitle: String = "",
        var originalPrice: String = "",
        var originPrice: String = "",
        var mainPic: String = "",
        var actualPrice: Double = 0.00,
        var commissionRate: Double = 0.00,
        var desc: String = "",
        var shopName: String = "",
        var shopType: Int = 1,
        var couponPrice: String = "",
        var monthSales: String = ""
)
