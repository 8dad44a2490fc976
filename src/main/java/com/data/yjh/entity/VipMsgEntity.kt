/*
 * Describes one membership offer (price, gifts, limits and display text), made Serializable so
 * Java serialization can write it whole.
 */
package com.data.yjh.entity

import java.io.Serializable

class VipMsgEntity : Serializable {

  var buyPrice: Double = 0.0 // 支付金额
  /**
   * A dayType of 0 means long-term; any other value is a count of days.
   */
  var dayType: Int = 0 // 0判断是长期,其他天数
  var giveCoupon: Int = 0 // 赠送优惠券
  var giveJoil: Int = 0
  var giveVoil: Int = 0 // 赠送虚拟油卷
  var giveWater: Int = 0 // 赠送次数卡
  var groupCount: Int = 0 // 组队人数
  var id: Int = 0
  var memberLevel: Int = 0 // 老会员等级
  var originPrice: Double = 0.0 // 原价
  var showType: Int = 0  // 0,显示单月，1显示多月，2显示老会员
  var subMoney: Double = 0.0 // 差价
  var timeLimit: Int = 0 // 限购次数
  var waterCount: Int = 0
  var txt: String = ""
  var img: String = ""
  var name: String = ""
  var jumpStation: String = ""
  var detail: String = ""
}
