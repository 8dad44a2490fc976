/*
 * Describes a carrier's recharge offer. It has Int service flags, each defaulting to 1, and a list
 * of products, each with nested discount data. The product list starts as an empty ArrayList, so
 * iterating it before assignment yields nothing rather than failing.
 */
package com.data.yjh.entity

class PhoneChargeDataEntity {
    var carrier: String = ""
    var billService: Int =1//话费充值
    var refuelService: Int = 1//油卡充值
    var gameService: Int = 1//游戏充值
    var productList: List<ProductList> = ArrayList<ProductList>()

    class ProductList {
        var id: Int = 0
        var type: Int = 0
        var productId: Int = 0
        var productName: String = ""
        var phone: String = ""
        var productCategory: String = ""
        var productPrice: Double = 0.0
        var dribMoney: Double = 0.0
        // isSelect is a mutable flag that defaults to false.
        var isSelect=false
        var productFaceValue: Double = 0.0
        var status: Int = 0
        var carrier: String = ""
        var drib: Int = 0//0可用 1不可用
        // Each product gets its own BillDiscount with zero values, so this field is never null
        // unless reassigned.
        var billDiscount=BillDiscount()


        class BillDiscount {
            var price: Double = 0.0
            var gear: Double = 0.0
            var minMoney: Double = 0.0
            var maxMoney: Double = 0.0
            var id: Int = 0
            var userId: Int = 0
            var deleteStatus: Int = 0
            var status: String = ""
            var ceateTime: String = ""
        }
    }
}
