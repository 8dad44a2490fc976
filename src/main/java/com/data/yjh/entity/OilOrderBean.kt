/*
 * Holds one fuel order's payment times, status, station, prices and contact fields, where every
 * property has a zero, empty or default value.
 */
package com.data.yjh.entity

/**
 * The order property nests another OilOrderBean and is null by default.
 */
data class OilOrderBean(
    var pay_at: Long = 0L,
    var created_at: Long = 0L,
    var status: Int = 0,
    var address: String = "",
    var name: String = "",
    var gas_station: OilGasStationBean = OilGasStationBean(),
    var order: OilOrderBean? = null,
    var units: Double = 0.0,
    var origin_price: Double = 0.0,
    var price: Double = 0.0,
    var oil_name: String = "",
    var phone: String = "",
    var trade_no:String = "",
    var third_order_sn:String="",

)
