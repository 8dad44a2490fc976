package com.data.yjh.entity

/**
 * One page of team members (salesmen to approve) or of sub-channel packages.
 */
class UnicomTeamManageEntity {
    var list: List<ListBean>? = null

    class ListBean {
        var id: Int = 0
        var name: String = ""
        var card: String? = null // 身份证号
        var phone: String = ""
        var newPhone: String = ""
        var packageName: String = ""
        var createTime: String = ""
        var totalNum: Int = 0
        var totalResults: Double = 0.0
        /**
         * Members: CREATE, SUP_AGREE, SUP_REFUSE. Packages: INITIATE, RECEIVE, USE ...
         */
        var status: String = ""
    }
}
