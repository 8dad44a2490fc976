package com.data.yjh.entity

/**
 * The oil partner's answer to an order creation, with no BaseEntity wrapper. Status 0 is
 * success and data holds the partner's order id; otherwise message tells why.
 */
class OilOrderMsgEntity {
    var status: Int = 0
    var message: String = ""
    var data: DataBean = DataBean()

    class DataBean {
        var order_id: String = ""
    }
}
