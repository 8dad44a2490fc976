/*
 * Holds an oil card's charge details: card number, instructions, type, stock, two lists of goods,
 * and oil gold amounts with their ratios, all defaulted.
 */
package com.data.yjh.entity

data class OIlCardChargeDetailsEntity(
    var cardNo: String="",
    var instructions:String="",
    var type:Int=0,
    var stock:Int=0,
    var oilProducts:MutableList<OilCardChargeGoodsBean> = arrayListOf(),
    var productList:MutableList<OilCardChargeGoodsBean> = arrayListOf(),
    var oilGold:Double=0.0,
    var oilGoldRatio:Double=0.0,
    var superOilGold:Double=0.0,
    var superOilGoldRatio:Double=0.0

    )
