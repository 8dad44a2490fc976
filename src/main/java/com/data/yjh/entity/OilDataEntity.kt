/*
 * Holds the details of one fuel order as a flat, mutable record. Every field starts with a
 * default, so an unset field reads as an empty string, zero or empty list rather than null. Only
 * order and xjGasStation may be null.
 */
package com.data.yjh.entity

/**
 * 加油单详情
 */
class OilDataEntity {
    var id: String = "" //	string	订单ID
    var pay: Int = 0 //    int 实付金额
    var amountGun: Double = 0.0 //    double 加油金额/枪金额
    var gasType = 0 //    int    枪类型
    var priceGun = 0.0 //    double 枪价
    var distance = 0.0 //    double 距离
    var oil_name: String = "" //    string 油品名称
    var price = 0.0
    var kilometer = 0.0
    var cityCode = 0
    var lng = 0.0
    var gasId: String = ""
    var gasName: String = ""
    var logoSmall: String = ""
    var priceUnit = 0.0
    var provinceCode = 0
    var companyId = 0
    var origin_price = 0.0
    var couponMoney = 0.0
    var name: String = ""
    var unit_price = 0.0
    var priceOfficial = 0.0
    var provinceName: String = ""
    var isInvoice = 0
    var cityName: String = ""
    var countyName: String = ""
    var gasLogoSmall: String = ""
    var gasLogoBig: String = ""
    var orderId: String = ""
    var paySn: String = ""
    var orderTime: String = ""
    var payTime: String = ""
    var refundTime: String = ""
    var phone: String = ""
    var gasAddress: String = ""
    var gasAddressLatitude = 0.0
    var gasAddressLongitude = 0.0
    var province: String = ""
    var city: String = ""
    var county: String = ""
    var countyCode = 0
    var gunNo: String = ""
    var address: String = ""
    var third_order_sn: String = ""
    var amountServiceCharge = 0.0
    var oilNo: String = ""
    var amountPay = 0.0
    var oilName: String = ""
    /**
     * Held as text, unlike the numeric amount fields, so it must be parsed before any arithmetic.
     */
    var amountDiscounts: String = ""
    var orderStatusName: String = ""
    var units = 0.0
    var lat = 0.0
    var priceYfq = 0.0

    /**
     * Starts as an empty list, so it can be iterated without a null check.
     */
    var userheadImgs: List<String> = arrayListOf()
    /**
     * Nullable, unlike gas_station, so it must be checked before use.
     */
    var order: OilOrderBean? = null
    var xjGasStation: OilGasStationBean? = null
    /**
     * Starts as a station built from its own defaults, so its fields read as empty strings and 0.0
     * until replaced.
     */
    var gas_station: OilGasStationBean = OilGasStationBean()
    var prices: List<OilPrices> = arrayListOf()
    var litre: String = "" //升数
    var payType: String = "" //支付方式
    var orderSource: String = ""//订单来源
    var businessHours: String = "" //营业时间

}
