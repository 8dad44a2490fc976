package com.data.yjh.entity

import com.contrarywind.interfaces.IPickerViewData

/**
 * A province of province.json for the three-level picker: its cities, each with its areas.
 */
class JsonBean : IPickerViewData {
    var name: String = ""
    var cityList: List<CityBean> = ArrayList()

    override fun getPickerViewText(): String = name

    class CityBean {
        var name: String = ""
        var area: List<String> = ArrayList()
    }
}
