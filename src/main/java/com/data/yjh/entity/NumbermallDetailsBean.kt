/*
 * Holds one product record as mutable properties that all have defaults, so an instance can be
 * built with no arguments and its fields set afterwards.
 */
package com.data.yjh.entity

/**
 * The generated equals and hashCode include isSelect, so toggling selection changes both.
 */
data class NumbermallDetailsBean(
        var id:String="",
        var productId:String="",
        var productName:String="",
        var productCategory:String="",
        var carrier:String="",//运营商
        var img:String="",//图标
        var categoryId:String="",//面值标签
        var productPrice:Double=0.0,
        var productFaceValue:Double=0.0,//面值
        var cost:Double=0.0,
        var sendDrib:Double=0.0,//费率
        var joilPrice:Double=0.0,//石油价格
        var drib:Double=0.0,
        var status:Int=0,
        var type:Int=0,
        var deleteStatus:Int=0,
        var isSelect:Boolean=false//是否选中
)
