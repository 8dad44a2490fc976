package com.data.yjh.entity

class TotalEarningsEntity {

  /**
   * beginTime/endTime and begin/end are separate fields for the same start and end times.
   */
  var allEarnings = 0.0
  var recommended = 0.0  // 推荐收益
  var personal = 0.0     // 个人收益
  var shopEarnings = 0.0
  var groupEarnings = 0.0  // 团队导购收益
  var otherPay = 0  // 购买次数
  var ownPay = 0    // 自买次数
  var otherMoney = 0.0  // 购买金额
  var ownMoney = 0.0 // 自买金额
  var allCount = 0
  var bonusPools = 0.0 // 奖金池
  var beginTime = "" // 开始时间
  var endTime = "" // 结束时间
  var begin = "" // 开始时间
  var end = "" // 结束时间
  var memberEarnings = 0.0  // 会员预期收益
  var playEarnings = 0.0  // 玩赚生活收益
  var takeEarnings = 0.0
  var refuelEarnings = 0.0  // 燃料金收益
  var rechargeEarnings = 0.0  // 加油卡收益
  var jmallEarnings = 0.0  // jmall收益
  var billEarnings = 0.0  // 发布账单奖励
  var tip = false // 是否显示奖金池提示
  /**
   * Non-null and created up front, so fields can be read without a null check.
   */
  var expected = Expected()
}
