package com.data.yjh.entity

/**
 * Every field has a default, so the class can be built with no arguments.
 */
data class OilCardOrderListBean(
    var orderNo: String = "",
    var type: Int = 0,//计量类型 1-油量 2-金额
    var oilType: Int = 0,
    var goldType: Int = 0,//是否是金卡 1-普通卡 2-金卡
    var payAmount: Double = 0.0,//支付金额
    var deductibleAmount: Double = 0.0,//充值金额
    var memberId: String = "",//会员id
    var createTime: String = "",
    var orderStatus: String = "",//订单状态
    var cardNo: String = "",//卡编号
    var payType: String = ""//支付方式

)
