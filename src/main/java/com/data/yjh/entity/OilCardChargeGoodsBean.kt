/*
 * Describes one oil card charge product with ids, prices, cost, status, type, name and picture,
 * plus a mutable isSelect flag starting false.
 */
package com.data.yjh.entity

data class OilCardChargeGoodsBean(
    var id: Int=0,
    var areaId: Int=0,
    var price: Double=0.0,
    var sharePrice: Double=0.0,
    var cost: Double=0.0,
    var shelvesStatus: String="",
    var oilType: String="",
    var name: String="",
    var pic: String="",

    var isSelect: Boolean = false
)
