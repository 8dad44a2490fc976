/*
 * Data class for one home-page goods item, and each instance gets its own new empty userheadImgs
 * list by default.
 */
package com.data.yjh.entity

data class SuperOilHomeGoodsBean(
        var name: String = "",
        var productId: String = "",
        var pic: String = "",
        var userheadImgs: MutableList<String> = mutableListOf(), // 用户头像
        var cheerGold: Double = 0.00, // 可加油的金额
)
