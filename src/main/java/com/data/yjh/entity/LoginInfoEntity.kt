/*
 * Holds the data returned for a login: a token, an area, invite and bind flags, and a nullable
 * user record whose nested types carry profile, balance, order-count, growth-level and store
 * details. Values go in by assigning fields or calling setters and come out the same way. No
 * member computes, checks or converts anything, so no call order is required and no state is
 * shared beyond each object's own fields.
 */
package com.data.yjh.entity

/**
 * Login result holder. Its fields are read directly (Kotlin) or through the get/set pairs below.
 * Until set, strings are empty, flags are false and user is null.
 */
class LoginInfoEntity {

    @JvmField var token: String = ""
    @JvmField var area: String = ""
    @JvmField var invite: Boolean = false
    /**
     * Null until a login result assigns it, and getUser() hands that null back, so callers must
     * check it before reading member fields.
     */
    @JvmField var user: UserInfoBean? = null
    @JvmField var isbind: Boolean = false

    fun getUser(): UserInfoBean? {
        return user
    }

    fun setUser(user: UserInfoBean?) {
        this.user = user
    }

    fun getToken(): String {
        return token
    }

    fun setToken(token: String) {
        this.token = token
    }

    fun getArea(): String {
        return area
    }

    fun setArea(area: String) {
        this.area = area
    }

    fun getIsbind(): Boolean {
        return isbind
    }

    fun setIsbind(isbind: Boolean) {
        this.isbind = isbind
    }

    fun getInvite(): Boolean {
        return invite
    }

    fun setInvite(invite: Boolean) {
        this.invite = invite
    }

    /**
     * Inherits from MemberAssetBean; most fields start at zero or an empty string, so an unfilled
     * record reads as a member with no balance and no counts.
     */
    class UserInfoBean : MemberAssetBean() {
        var id // 会员ID
                = 0
        var phone // 会员手机号
                : String = ""
        var pcId // 会员Pc标识
                : String = ""
        var username // 会员账号
                : String = ""
        var identity // 会员身份
                : String = ""
        var inviteCode // 邀请码
                : String = ""
        var status // 冻结状态
                : String = ""
        var balance = 0.0
        var totalIncome // 总收益
                = 0.0
        var addMoney // 充值奖励
                = 0.0
        var addMember // 直推会员人数
                = 0
        var estimateDrib // 预估分红
                = 0.0
        var superOilGold // 超级油金
                = 0.0
        var oilGold // 秋润油金
                = 0.0
        var memberLevel // 黄钻等级
                = 0
        var marketLevel // 会员等级
                = 0
        /**
         * Stored as a plain Int; only the four listed values carry a meaning, and nothing here
         * rejects other numbers.
         */
        var perfect // 0审核中1已实名2未实名3审核失败
                = 0
        var sumMember // 直推黑钻人数
                = 0
        var sumMoney = 0.0
        var dribPersonCount // 分红股东人数
                = 0
        var estimateRevenue // 预估收益
                = 0.0
        var area // 区域
                : String = ""
        /**
         * A String even though the note above gives codes 0 and 1, so comparisons must use "0" and
         * "1" as text.
         */
        var personalizedSignature // 0无1有
                : String = ""
        var umsAdvertCode // 优创推广码
                : String = ""
        var experience // 分拥有的积分
                = 0
        var growth // 会员成长值
                = 0.0
        var drib // 交易获得的台币，原来的分红
                = 0.0
        var water // 水
                = 0
        var bucket // 桶
                = 0.0
        var wing // 曼米克
                = 0.0
        var oil // 融燃料
                = 0.0
        var jOil // 加油金
                = 0
        var refuelLine // 加油额度
                = 0.0
        var memberPoints // 会员积分
                = 0.0
        var pointIntegral // 积分
                = 0.0
        var commonIntegral // 可提现积分
                = 0.0
        var waitOrderCount // 待成团订单数量
                = 0
        /**
         * Nullable, unlike storeInfo, so readers must handle null here.
         */
        var orderCount // 订单数据
                : OrderCountBean? = null
        var maxSignDays // 当前奖励签到天数
                = 0
        var signDays // 累计签到次数
                = 0
        var headImg // 头像
                : String = ""
        var name // 昵称/用户名
                : String = ""
        var nickName // 昵称/用户名
                : String = ""
        var business // 商圈
                = 0
        var newGift // 新手礼包领取次数
                = 0
        var expirationTime // VIP会员到期日期
                : String = ""
        var expirationDay // VIP会员过期天数
                = 0
        /**
         * Starts as a fresh StoreInfoBean with an empty name and slogan, and its type is non-null,
         * so storeInfo.storeName can be read without a null check.
         */
        var storeInfo // 门店信息
                : StoreInfoBean = StoreInfoBean()
        var coupon // 优惠券
                = 0.0
        var diamond // 钻石
                = 0.0
        var growthConfig: GrowthConfigBean? = null
        var invitePersonCount // 直推粉丝人数
                = 0
        /**
         * Typed as this same class, so one member record can hold another; it is null by default,
         * so the nesting stops unless assigned.
         */
        var umsMember: UserInfoBean? = null
        var modifyTime // 更新时间
                : String = ""
        var createTime // 创建时间
                : String = ""
        var signTime // 签到时间
                : String = ""
        /**
         * Long counterpart of signTime; the two are stored independently, and nothing keeps them
         * in agreement.
         */
        var signTimestamp = 0L
        /**
         * A String defaulting to "0", unlike the Int counts around it, so arithmetic needs a parse
         * first.
         */
        var collectionCount = "0" // 用户收藏数量
        var waitReceivingOrderCount // 待收货订单数量
                = 0
        var waitDeliverOrderCount // 待发货订单数量
                = 0
        var finishOrderCount //已完成订单数量
                = 0
        var adminStatus: String = ""
        var birthday: String = ""

        /**
         * Each count is private, so Kotlin and Java code alike reach it only through its get/set
         * pair, which stores or returns the Int unchanged.
         */
        class OrderCountBean {
            private var waitPay // 待付款
                    = 0
            private var waitClouds // 待出货
                    = 0
            private var waitSend // 待发货
                    = 0
            private var afterSale // 售后
                    = 0
            private var waitReceive // 待收货
                    = 0
            private var waitAppraise // 待评价
                    = 0

            fun getWaitPay(): Int {
                return waitPay
            }

            fun setWaitPay(waitPay: Int) {
                this.waitPay = waitPay
            }

            fun getWaitClouds(): Int {
                return waitClouds
            }

            fun setWaitClouds(waitClouds: Int) {
                this.waitClouds = waitClouds
            }

            fun getWaitSend(): Int {
                return waitSend
            }

            fun setWaitSend(waitSend: Int) {
                this.waitSend = waitSend
            }

            fun getAfterSale(): Int {
                return afterSale
            }

            fun setAfterSale(afterSale: Int) {
                this.afterSale = afterSale
            }

            fun getWaitReceive(): Int {
                return waitReceive
            }

            fun setWaitReceive(waitReceive: Int) {
                this.waitReceive = waitReceive
            }

            fun getWaitAppraise(): Int {
                return waitAppraise
            }

            fun setWaitAppraise(waitAppraise: Int) {
                this.waitAppraise = waitAppraise
            }
        }

        /**
         * growthValue and upValue are public properties, while the other four fields are private
         * and reached only through the explicit functions below.
         */
        class GrowthConfigBean {
            var growthValue = 0.0
            private var levelCode = 0 // 等级编码
            var upValue // 升级增值
                    = 0.0
            private var growthLevel // 成长级别
                    : String = ""
            private var upLevel // 升级级别
                    : String = ""
            private var userRole: String = ""
            fun getLevelCode(): Int {
                return levelCode
            }

            fun setLevelCode(levelCode: Int) {
                this.levelCode = levelCode
            }

            fun getGrowthLevel(): String {
                return growthLevel
            }

            fun setGrowthLevel(growthLevel: String) {
                this.growthLevel = growthLevel
            }

            fun getUpLevel(): String {
                return upLevel
            }

            fun setUpLevel(upLevel: String) {
                this.upLevel = upLevel
            }

            fun getUserRole(): String {
                return userRole
            }

            fun setUserRole(userRole: String) {
                this.userRole = userRole
            }
        }

        class StoreInfoBean {
            var storeName: String = ""
            var storeSlogan: String = ""
        }
    }
}
