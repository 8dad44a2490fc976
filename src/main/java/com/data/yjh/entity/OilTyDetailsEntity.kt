/*
 * Holds station detail fields, each defaulting to an empty string or zero.
 */
package com.data.yjh.entity

/**
 * Description: 天易加油站 详情
 */
class OilTyDetailsEntity {
    var adress =""
    var result = ""
    var message = ""
    var code = 0
    var gasLogoBig = ""
    var gasLogoSmall = ""
    var kilometer = 0.0
}
