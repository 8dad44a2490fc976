/*
 * Holds one card exchange record as mutable properties with no behaviour of its own: card fields,
 * fields for a sending user and for another user, and member, team and weekly value figures.
 */
package com.data.yjh.entity

/**
 * Every property has a default, so the class can be built with no arguments, and any field left
 * unset stays an empty string or zero; equals, hashCode and copy use all properties.
 */
data class GiftExchangeRecordEntity(
    var cardId: Int = 0,
    var cardPmsId: Int = 0,
    var cardNo: String = "",
    var cardPmsName: String = "",
    var cardPmsPic: String = "",
    var createTime: String = "",
    var headImg: String = "",
    var id: Int = 0,
    var sendUserHead: String = "",
    var sendUserId: Int = 0,
    var sendUserNickName: String = "",
    var sendUserPhone: String = "",
    var userHead: String = "",
    var userId: Int = 0,
    var memberLevel: Int = 0,

    var maxPerson : Int = 0,
    var newTag :Int = 0,
    var newStatus : Int = 0,
    var userNickName: String = "",
    var userPhone: String = "",
    var phone: String = "",
    var nickName:String = "",

    var plusPerson: String = "",
    var marketLevel: Int = 0,
    var addPlusPerson: Int = 0,
    var lock: Int = 0,
    var teamPerson: String = "",
    var addTeamPerson: String = "",
    var expirationTime: String = "",
    var teamDevote: Double = 0.0,
    var addWeekTeamDevote: Double = 0.0,
    var lastWeekValue: Double = 0.0,
    var growValue: Double = 0.0,
    var thisWeekValue: Double = 0.0,
    var headUrl: String = ""
)
