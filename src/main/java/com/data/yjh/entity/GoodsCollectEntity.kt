/*
 * Mutable record of a collected product, with isSelect tracking selection and defaulting to
 * unselected.
 */
package com.data.yjh.entity

class GoodsCollectEntity {

    var id = ""
    var memberId = ""
    var productId = ""
    var productName = ""
    var productPic = ""
    var createTime = ""
    var productPrice = 0.0
    //支付方式
    var supportPayType = ""

    //是否选中
    var isSelect = false

}
