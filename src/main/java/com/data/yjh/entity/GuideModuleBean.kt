package com.data.yjh.entity

class GuideModuleBean {
    var name :String = ""      //模块名称
    var img : String = ""     //模块图标
    var id : String = ""     //customer_center，project_declare等
    var button : String = ""    //button上写的字段
    var subtitle : String = ""    //模块功能介绍
    var url : String = ""    //模块链接
    /**
     * The default 0 is neither 1 (external link) nor 2 (internal route).
     */
    var urlType : Int = 0    //'1外链2内部路由',
    var sort : Int = 0     //排序
}
