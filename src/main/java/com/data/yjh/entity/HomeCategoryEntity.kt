/*
 * Describes one home menu entry. The class is open for subclassing, and the secondary constructor
 * sets only name and imgRes, leaving every other field at its default.
 */
package com.data.yjh.entity

open class HomeCategoryEntity() {
    constructor(name:String,imgRes:Any):this() {
        this.name=name
        this.imgRes=imgRes
    }
    var id: Int = 0
    var productCategoryId: Int = 0
    var urlType: Int = 0
    var name: String = ""
    var subtitle: String = ""
    var instructions: String = ""
    var label: String = ""
    var pic: String = ""
    var url: String = ""

    /**
     * Typed Any so it can hold any kind of image source; it stays null unless set.
     */
    var imgRes: Any? = null
}
