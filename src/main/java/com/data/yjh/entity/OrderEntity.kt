/*
 * Describes one page of orders. The paging counters sit on the outer class, and the orders
 * themselves sit in list, which stays null until set. Each order carries payment, delivery,
 * receiver-address and item data, and holds its own list of items. Only the order and item classes
 * implement Serializable; the page wrapper does not.
 */
package com.data.yjh.entity

import java.io.Serializable

class OrderEntity {
    var pageNum = 0
    var pageSize = 0
    var total = 0
    var totalPage = 0
    var list: List<ListEntity>? = null

    class ListEntity : Serializable {
        var orderSelect = false
        var oil = 0.0
        var type = ""
        var createTime = ""
        var deliveryCompany = ""
        var deliverySn = ""
        var deliveryTime = ""
        var endTime = ""
        var receiveTime = ""
        var id = 0
        var orderType = 0
        var joinNumber = 0
        var itemTitle = ""
        var itemImg = ""
        /**
         * payPrice is kept as text, while payAmount and totalAmount are numeric.
         */
        var payPrice = ""
        var modifyTime = ""
        var sourceType = 0
        var confirmStatus = 0
        var deleteStatus = 0
        var freightAmount = 0.0
        var personCount = 0
        var growth = 0
        var integration = 0
        var integrationAmount = 0.0
        var itemNum = 0
        var note = ""
        var orderSn = ""
        var payAmount = 0.0
        var payType = ""
        var provinceCode = ""
        var cityCode = ""
        var regionCode = ""
        var receiverCity = ""

        //地址相关
        var receiverDetailAddress = ""
        var receiverName = ""
        var receiverPhone = ""
        var receiverProvince = ""

        //地址相关
        var receiverRegion = ""
        var status = 0
        var guotongOrderId = ""
        var actualPayDirb = 0.0
        var rebateDrib = 0.0
        var orientDrib = 0.0
        var unicomAddMoney = 0.0
        var channeId = 0
        var totalAmount = 0.0
        var payWing = 0.0
        var manufacturerCodes = ""
        var channelName = ""
        var paymentNo = ""
        var paymentTime = ""
        var joilPrice = 0.0
        var memberId = 0
        var memberUsername = ""
        var profitAmount: Double = 0.toDouble()
        var orderItemList: List<OrderItemListEntity>? = null

        /**
         * This class is declared inner, so each item keeps a reference to its enclosing ListEntity
         * and can only be created from an instance of it. Serializing an item therefore also
         * serializes that order.
         */
        inner class OrderItemListEntity : Serializable {
            var id = 0
            var productPrice = 0.0
            var productQuantity = 0
            var productSkuId = 0
            var productSkuCode = ""
            var productId = ""
            var productPic = ""
            var productName = ""
            var productAttr = ""
        }
    }
}
