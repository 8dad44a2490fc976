package com.data.yjh.entity

/**
 * One picture of a Taobao goods description: its address and its size in pixels.
 */
class DetailsImgEntity {
    var img: String = ""
    var width: Int = 0
    var height: Int = 0
}
