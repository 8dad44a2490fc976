package com.data.yjh.entity

import com.contrarywind.interfaces.IPickerViewData

/**
 * Every field defaults to zero or an empty string, so unset values are never null.
 */
class GameListEntity : IPickerViewData {
    //充值价格
    var price = 0.0
    //游戏剩余
    var stock = 0
    //游戏使用人数
    var useNumber = 0
    //游戏id
    var id = ""
    //游戏图片
    var pic = ""
    //游戏名字
    var gameName = ""
    //广告编码
    var advertCode = ""
    //广告状态
    var advertStatus = ""
    //广告名字
    var advertName = ""
    //广告地址
    var advertUrl = ""

    var userPhone = ""

    /**
     * The picker shows only gameName, so an entry with an empty name appears blank.
     */
    override fun getPickerViewText(): String {
        return gameName
    }

}
