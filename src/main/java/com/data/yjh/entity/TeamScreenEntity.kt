package com.data.yjh.entity

/**
 * description: 团队筛选条件
 */
data class TeamScreenEntity(
  var startTime: String = "",
  var endTime: String = "",
  var marketLevel: String = "",
  var userMember: String = "",
  var startTimeMins: Long = 0L,
  var endTimeMins: Long = 0L,
  var marketLevelIndex: Int = -1
) {
}
