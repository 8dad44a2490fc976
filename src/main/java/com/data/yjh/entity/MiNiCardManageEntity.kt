/*
 * Holds card counts alongside two paged card lists, each page being a CommonPageBean of ListBean
 * rows. Every field is mutable and starts at zero, an empty string or null, so it can be filled
 * field by field.
 */
package com.data.yjh.entity

class MiNiCardManageEntity {
    var notUsed = 0
    var noCardSize = 0
    var yesCardSize = 0
    var used = 0
    var send = 0
    /**
     * Both pages share the CommonPageBean type, and either stays null until assigned, so readers
     * must null-check it.
     */
    var commonPage: CommonPageBean? = null
    var cardPage: CommonPageBean? = null

    class CommonPageBean {
        var pageNum = 0
        var pageSize = 0
        var total = 0
        var totalPage = 0
        var list: List<ListBean>? = null

        class ListBean {
            var cardNo = ""
            var cardPwd = ""
            var cardType = 0
            var amount = 0.0
            var pmsId = ""
            var id = 0
            var conversionCode = ""
            var createTime = ""
            var buyerId = 0
            var sendId = 0
            var cardPmsPic = ""
            var cardPmsId = 0
            var receiveTime: String =  ""
            var userNickName = ""
            var userPhone = ""
            var activationTime =  ""
            var cardPmsName = ""
            /**
             * From here down, the text fields are nullable, unlike the empty-string defaults
             * above, so they need null handling.
             */
            var buyerName: String? = null
            var buyerPhone: String? = null
            var orderSn: String? = null
            var payType: String? = null
            var payTime: String? = null
            var status: String? = ""
            var sendName: String? = null
            var sendPhone: String? = null
        }
    }
}
