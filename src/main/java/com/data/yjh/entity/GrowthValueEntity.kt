package com.data.yjh.entity

import java.util.ArrayList

/**
 * A plain class, not a data class, so there is no copy() or value equality. Every field defaults
 * to zero or empty, so an absent value reads as 0.0.
 */
class GrowthValueEntity {
    var id : String = ""
    //等级数据
    var nextPro : Double = 0.0   // 升级到下一等级还需完成值
    var currentPro  : Double = 0.0   // 当前等级完成值
    /**
     * Defaults to an empty list, so it can be iterated without a null check.
     */
    var growthConfigList: List<GrowthConfigBean> = ArrayList()    //既定等级任务表
    var maxTeamDevote : Double = 0.0      //最大团队
    var minTeamDevote : Double = 0.0      //最小团队

    var orderCount : Double = 0.0     //销售订单金额
    var orderMothCount : Double = 0.0    //每月累积消费
    var storeCount : Double = 0.0    //包含自己的开店总数量
    var userCount : Double = 0.0    //用户总数量
    var userGrow : Double = 0.0    //用户成长值
    var storeGrow : Double = 0.0    //开店成长值
    var ownGrow : Double = 0.0    //自身成长值
    var teamDevote : Double =0.0    //团队贡献值
    var weekTeamDevote : Double =0.0    //总团队贡献值

    var capitalPoolList : List<GrowthValuePoolBean> = ArrayList()    //既定资金池

    var  allEarnings : Double = 0.0    //总资金池收益
    var  earningsMoth : Double = 0.0    //上月资金池收益
    var  bonusCount : Double = 0.0    //分红
    var bonusEarnings : Double = 0.0
    var expectedEarnings : Double = 0.0    //预期收益
    var balance : Double = 0.0    //余额

    var allCount : Double = 0.0    //总人数
    var allGrow : Double = 0.0    //总成长值
}
