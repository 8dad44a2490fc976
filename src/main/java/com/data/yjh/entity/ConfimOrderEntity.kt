/*
 * Holds an order confirmation's totals (freight, product sum, rebate, joilMoney and order money)
 * together with a nullable list of per-product lines, of which only the nested line type is
 * Serializable.
 */
package com.data.yjh.entity

import java.io.Serializable

class ConfimOrderEntity {
    var freight = 0.0
    var productSum = 0
    var rebate = 0.0
    var joilMoney = 0.0
    var orderMoney = 0.0
    /**
     * Stays null until assigned, so readers must check it before iterating.
     */
    var productCount: List<ProductCountEntity>? = null

    class ProductCountEntity : Serializable {
        var channeId = 0
        var count = 0
        var id = 0
        var isGroup = 0
        var joil = 0
        var manufacturerCode: String? = null
        var name: String? = null
        var orderType = 0
        var pic: String? = null
        var price = 0.0
        var productId = 0
        var quantity = 0
        var receiveAddressId = 0
        var skuId = 0
        var sourceType = 0
        var type: String? = null
        /**
         * payType through orderSn start as empty strings while the earlier nullable text fields
         * start null; productAttr is non-null.
         */
        var payType: String? = ""
        var note: String? = ""
        var sp1: String? = ""
        var sp2: String? = ""
        var sp3: String? = ""
        var sp4: String? = ""
        var sp5: String? = ""
        var orderSn: String? = ""
        var productAttr = ""
    }
}
