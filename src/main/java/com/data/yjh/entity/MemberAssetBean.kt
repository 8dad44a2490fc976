package com.data.yjh.entity

/**
 * The member's balances (portal/memberAsset/memberAsset). UserInfoBean extends it, so one answer
 * can be read as either type.
 */
open class MemberAssetBean {
    var predeposit: String = "" // 预存款余额
}
