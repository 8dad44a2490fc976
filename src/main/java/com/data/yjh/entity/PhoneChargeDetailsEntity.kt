/*
 * Holds a list of recharge detail records, which defaults to an empty list. Each record keeps
 * amounts as Double, times and text as String, and status codes as Int.
 */
package com.data.yjh.entity

class PhoneChargeDetailsEntity {
    var list: List<PhoneChargeDetailsBean> = arrayListOf<PhoneChargeDetailsBean>()

    class PhoneChargeDetailsBean {
        var oilPrice: Double = 0.0
        var payPrice: Double = 0.0
        var value: Double = 0.0
        var dirbPrice: Double = 0.0
        var joilPrice: Double = 0.0
        var chargeStatus: Int = 0//0 ：充值中 1：成功 2：失败
        var addStatus: Int = 0//0 未添加油卡  1：已添加油卡
        var phone: String = ""
        var account: String = ""
        var createTime: String = ""
        var img: String = ""
        // This status is a String, unlike the Int codes chargeStatus and addStatus above.
        var status: String = ""
        var productName: String = ""
        var consumerName: String = ""//销售门店
        var orderType: String = ""//消费类型
        var payTime: String = ""//支付时间
        // arrivalTime and arrive are separate String fields. Both default to empty, and either may
        // be filled independently.
        var arrivalTime: String = ""
        var arrive: String = ""//到账时间
        var fxLevel: Int = 0//返现等级  0=一级  1=二级
        var price: Double = 0.0//分销价格
        var faceValue: Double = 0.0
        var payMoney: Double = 0.0
        var joil: Int=0//是否支持液电缴费 0-支持 1-不支持
    }
}
