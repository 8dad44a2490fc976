package com.data.yjh.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One cell of the ad code quantity grid: type 0 is a fixed quantity, type 1 the free input.
 */
class AdavertNumEntity : MultiItemEntity {
    var num: Int = 0
    var type: Int = 0
    var isSelect = false

    override val itemType: Int
        get() = type
}
