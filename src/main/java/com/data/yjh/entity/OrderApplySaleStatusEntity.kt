/*
 * Holds one after-sale request as a mutable data holder with no behaviour. Every property has a
 * default, so an instance can be created empty and filled field by field. The linked company
 * address is kept twice: once as the nested object and once as the separate numeric
 * companyAddressId.
 */
package com.data.yjh.entity

class OrderApplySaleStatusEntity {
    var area: String? = null
    var city: String? = null
    var companyAddress: CompanyAddressEntity? = null
    var companyAddressId = 0
    var createTime: String? = null
    var description: String? = null
    var handleMan: String? = null
    var handleNote: String? = null
    var handleTime: String? = null
    var id = 0
    /**
     * Unlike most text fields here, phone and name are non-null and start empty, so reading them
     * needs no null check.
     */
    var phone = ""
    var name = ""
    var manufacturerCode: String? = null
    var memberId = 0
    var memberUsername: String? = null
    var orderId = 0
    var orderItemId = 0
    var orderSn: String? = null
    var payType: String? = null
    var productAttr: String? = null
    var productBrand: String? = null
    var productCount = 0
    var productId = 0
    var productName: String? = null
    var productPic: String? = null
    var productPrice = 0.0
    var productRealPrice = 0.0
    var proofPics: String? = null
    var province: String? = null
    var reason: String? = null
    var receiveAddress: String? = null
    var receiveMan: String? = null
    var receiveNote: String? = null
    var receiveTime: String? = null
    var refundTime: String? = null
    var returnAmount = 0.0
    var returnName: String? = null
    var returnPhone: String? = null
    var status = 0

    /**
     * This class is nested, not inner, so it can be created without an outer instance. All its
     * text fields are non-null and start empty.
     */
    class CompanyAddressEntity {
        var id = 0
        var receiveStatus = 0
        var sendStatus = 0
        var shopId = 0
        var addressName = ""
        var city = ""
        var detailAddress = ""
        var name = ""
        var phone = ""
        var province = ""
        var region = ""
    }
}
