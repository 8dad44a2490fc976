/*
 * Mutable delivery-address bean that implements Serializable, so whole instances can go through
 * Java serialization.
 */
package com.data.yjh.entity

import java.io.Serializable

/**
 * 收货地址 bean
 */
class AddressEntity : Serializable {
    
    var city: String = ""
    var provinceCode: String = ""
    var cityCode: String = ""
    var areaCode: String = ""
    var regionCode: String = ""
    var phoneNumber: String = ""
    var id = 0
    var modifyTime: String = ""
    /**
     * An Int flag that starts at 0, not a Boolean.
     */
    var defaultStatus = 0
    var province: String = ""
    var createTime: String = ""
    var name: String = ""
    var memberId = 0
    var detailAddress: String = ""
    var region: String = ""
}
