package com.data.yjh.entity

/**
 * inflowProportion is held as a String, so it must be parsed before any arithmetic.
 */
data class GrowthValuePoolBean(//对应表格
    var id : String = "",
    var poolParentType: Int = 0,  //1----资金池
    var poolChildType : String = "", //资金池类别
    var inflowProportion : String = "", //注入资金值比例
    var createTime : String = "", //创建时间
    var modifyTime : String = "", //修改时间
    var balance : Double = 0.0, //余额
    var totalIncome : Double = 0.0, //累积收益
    var incMoney : Double = 0.0, //收入金额
    var avgMoney : Double = 0.0, //人均可提
    var status : Int = 0    //0禁用 1 启用
)
