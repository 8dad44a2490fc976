/*
 * Data class whose equals, hashCode and copy cover all six properties. goodsList defaults to
 * empty.
 */
package com.data.yjh.entity

data class BigSelectionListBean(
        var brandId:String="",
        var brandName:String="",
        var brandLogo:String="",
        var brandFeatures:String="",
        var brandDesc:String="",
        var goodsList:List<TbGoodsBean> = listOf()
)
