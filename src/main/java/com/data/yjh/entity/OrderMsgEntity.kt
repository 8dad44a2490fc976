/*
 * Holds order and payment data for several product lines in one Serializable object. Nested
 * OrderInfoBean carries per-order payment fields, and four separate fields of the outer class hold
 * it under different names.
 */
package com.data.yjh.entity

import java.io.Serializable

class OrderMsgEntity : Serializable {
    var type: Int = 0
    var productId = ""
    var account: String = ""
    var city: String = ""
    var payDto: String = ""
    var orderSn: String = ""
    var aliPayDto: String = ""
    /**
     * paymoney is a String, while payMoney below is a Double. The names differ only in case, so
     * Kotlin keeps them as two separate properties.
     */
    var paymoney: String = ""
    var orderMoney = 0.0
    var payMoney = 0.0
    var oil = 0//是否油卡
    var id = 0
    var code = 0
    var paySn: String = ""
    var prepayid: String = ""
    var payNo: String = ""
    var partnerid: String = ""
    var paySign: String = ""
    var nonceStr: String = ""
    var appId: String = ""
    var timestamp: String = ""
    var joil: Int = 0//是否液电缴费
    var joilMoney: String = ""
    var product_name: String = ""
    var drib: Int = 0
    /**
     * ids stays null until assigned, so readers must null-check it.
     */
    var ids: MutableList<Int>? = null
    var dirbNo: String = ""
    var product_id: Int = 0//0：城市易酒 1:易电小站 2：液化气
    var face_value: Double = 0.0
    var product_price: Double = 0.0
    var wxPay: OrderInfoBean? = null//液散
    var sumTwoMoney: Double = 0.0//液散
    var unicomMoney: Double = 0.0//液散
    var order: OrderInfoBean? = null//液化气
    var omsOrder: OrderInfoBean? = null//城市易酒
    var weixinPayDto: OrderInfoBean? = null//易电
    var memberOrder: OrderInfoBean? = null//易电
    var oilPrice: Int = 0


    /**
     * OrderInfoBean must also be Serializable: the outer class holds it in fields, and serializing
     * the outer object serializes those fields too.
     */
    class OrderInfoBean : Serializable {

        var paySign: String = ""
        var prepayid: String = ""
        var partnerid: String = ""
        var paymentNo: String = ""
        var nonceStr: String = ""
        var timestamp: String = ""
        var orderNo: String = ""
        var id: Int = 0
        var orderSn: String = ""
        var appId: String = ""
        var payAmount: Double = 0.0
        var unicomAddMoney: Double = 0.0
    }


}
