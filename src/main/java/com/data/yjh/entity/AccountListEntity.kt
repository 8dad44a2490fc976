/*
 * Holds one account or member record as a mutable bean. Every field has a default except
 * iconResource, and toString prints every field except experience.
 */
package com.data.yjh.entity

class AccountListEntity {
    /**
     * All String fields start as empty strings rather than null, so callers can read them before
     * any assignment.
     */
    var alipayAccount: String = ""
    var bankAbbreviation: String = ""
    var bankAccount: String = ""
    var code: String = ""
    var createTime: String = ""
    var identityId: String = ""
    var headImg: String = ""
    var inviteTime: String = ""
    var nickName: String = ""
    var phone: String = ""
    var isDefault: Boolean = false
    var name: String = ""
    var type = 0
    var uid = 0
    var inviteNum = 0
    var experience = 0 // 1: MINI未锁定
    var id = 0
    var memberId = 0
    var memberLevel = 0
    var color: String = ""
    /**
     * Declared lateinit with type Any, so reading it before assignment throws
     * UninitializedPropertyAccessException, and that includes reading it through toString.
     */
    lateinit var iconResource: Any
    var isSelect = false
   
   
    /**
     * Builds the text from string templates over the fields. It leaves out experience and throws
     * if iconResource is still unassigned.
     */
    override fun toString(): String {
        return "AccountListEntity(alipayAccount='$alipayAccount', " +
                "bankAbbreviation='$bankAbbreviation', " +
                "bankAccount='$bankAccount', " +
                "code='$code', " +
                "createTime='$createTime', " +
                "identityId='$identityId', " +
                "headImg='$headImg', " +
                "inviteTime='$inviteTime', " +
                "nickName='$nickName', " +
                "phone='$phone', " +
                "isDefault=$isDefault, " +
                "name='$name', " +
                "type=$type, " +
                "uid=$uid, " +
                "inviteNum=$inviteNum, " +
                "id=$id, " +
                "memberId=$memberId, " +
                "memberLevel=$memberLevel, " +
                "color='$color', " +
                "iconResource=$iconResource, " +
                "isSelect=$isSelect)"
    }
}
