/*
 * Holds one page of order records: paging counts plus a list in which each ListEntity carries one
 * order's amounts, status codes and item fields.
 */
package com.data.yjh.entity

import java.io.Serializable

class TBOrderEntity {
    var pageNum: Int = 0
    var pageSize: Int = 0
    var total: Int = 0
    var totalPage: Int = 0
    /**
     * Null until assigned, which is distinct from an empty page, so readers must handle both
     * cases.
     */
    var list: List<ListEntity>? = null

    class ListEntity : Serializable {
        var ownFee: Double = 0.toDouble()
        var payMoney: Double = 0.toDouble()
        var tkStatus: Int = 0
        var img: String = ""
        var status: String = ""
        var source: String = ""
        var itemImg: String = ""
        var name: String = ""
        var orderNo: String = ""
        var createTime: String = ""
        var alipayTotalPrice: String = ""
        var itemTitle: String = ""
        var itemCategoryName: String = ""
        var itemNum: String = ""
    }
}
