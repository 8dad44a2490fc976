package com.data.yjh.entity

/**
 *  加油站详情
 */

data class OilGasStationBean(
    var logo_big: String = "",//大logo
    var address: String = "",// 地址
    var name: String = "", //站名
    var logoSmall: String = "",//小logo
    var priceYfq: Double = 0.0,//价格
    var priceOfficial: Double = 0.0//官价
)
