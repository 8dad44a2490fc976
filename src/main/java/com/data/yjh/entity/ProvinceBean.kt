package com.data.yjh.entity

/**
 * A city of the city lists: the local city lists (categorycity.json with name, nameSort and the
 * centre's lat, lon; ypp_city_list.json with name, cityId and pinYin), the partner's city list
 * (cityName, id), and
 * the chosen city handed on with its coordinates (lat, lon).
 * The fields Java code reads directly are plain public fields.
 */
class ProvinceBean {
    var name: String = ""
    var nameSort: String = "" // 首字母，"@"排最前，"#"排最后
    var lat: Double = 0.0
    var lon: Double = 0.0
    @JvmField
    var cityId: String = ""
    @JvmField
    var pinYin: String = ""
    @JvmField
    var cityName: String = ""
    @JvmField
    var id: String = ""
}
