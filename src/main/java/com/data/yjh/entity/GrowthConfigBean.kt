package com.data.yjh.entity

/**
 * 等级配置
 */
data class GrowthConfigBean(
    var id : String = "",
    var marketLevel : Int = 0,          //等级id
    var teamValue : Double = 0.0,       //达到要求时的团队贡献值
    var smallTeamValue : Double = 0.0,   //达到要求的小团队贡献值
    var taskValue : Double = 0.0,        //任务达成奖励
    var giveDiamond : Double = 0.0        //赠送股权
)
