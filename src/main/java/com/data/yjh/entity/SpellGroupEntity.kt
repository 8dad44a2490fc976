package com.data.yjh.entity

/**
 * One group-buy (拼团) with its members. The fields Java code reads directly are plain public
 * fields.
 */
class SpellGroupEntity {
    @JvmField
    var groupon: GrouponBean = GrouponBean()
    /**
     * The members so far; screens pad it with empty members for the missing places.
     */
    @JvmField
    var mapList: MutableList<UserListBean> = ArrayList()
    @JvmField
    var poorPerson: Int = 0 // 还差人数
    var orderId: Int = 0
    var oil: Double = 0.0
    var joil: Double = 0.0

    class GrouponBean {
        @JvmField
        var orderSn: String = ""
        @JvmField
        var headImg: String = "" // 团长头像
        @JvmField
        var userName: String = "" // 团长昵称
        /**
         * End time in milliseconds; screens turn it into the time left.
         */
        @JvmField
        var countDown: Long = 0
        var status: String = "" // WAIT, LOCK, SUCCESS, END
        var productId: String = ""
        var productName: String = ""
        var productImg: String = ""
        var productPrice: Double = 0.0
        var winnerId: Int = 0
    }

    class UserListBean {
        var userId: Int = 0
        @JvmField
        var usernickName: String = ""
        @JvmField
        var userHead: String = ""
        var status: Int = 0 // 0待支付
    }
}
