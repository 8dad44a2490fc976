/*
 * Holds one order's status, amounts and times as mutable fields.
 */
package com.data.yjh.entity

class OilOrderEntity {

    var orderStatus = ""
    var payMoney = 0.0
    /**
     * Times are held as strings and are empty by default.
     */
    var paymentTime = ""
    var id=0
    var returnSuccessTime=""
    var giveDrib=0
    var payType = ""
    var createTime = ""
    var orderNo = ""

}
