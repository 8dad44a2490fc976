/*
 * Holds one oil card type, and lets a picker list show it by its name.
 */
package com.data.yjh.entity

import com.contrarywind.interfaces.IPickerViewData

data class OilCardTypeBean(var typeName:String = "",//卡名称
                           var typeNo: Int = 0,//卡编号
                           var type:Int = 0//卡类型	1-普通卡 2-金卡
):IPickerViewData{
    override fun getPickerViewText(): String {
        // Only the name is shown, so two types with the same name look the same in the picker.
        return typeName
    }

}
