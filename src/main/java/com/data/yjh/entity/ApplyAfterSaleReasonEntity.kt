/*
 * Mutable bean for one after-sale reason option, built either empty or from a name, selection flag
 * and subname.
 */
package com.data.yjh.entity

class ApplyAfterSaleReasonEntity {
    var id = 0
    var createTime: String = ""
    var name: String= ""
    var subname: String = ""
    var sort: String = ""
    var type = -1
    lateinit var iconResource: Any
    var isSelect = false

    constructor()


    /**
     * Leaves id at 0, type at -1 and iconResource unassigned.
     */
    constructor(name: String, isSelect: Boolean, subname: String) {
        this.name = name
        this.subname = subname
        this.isSelect = isSelect
    }
    
    
}
