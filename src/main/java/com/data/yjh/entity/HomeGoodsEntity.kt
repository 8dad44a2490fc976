package com.data.yjh.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Goods list answer. Its rows come as BaseListEntity<ListEntity>.
 */
class HomeGoodsEntity {

    /**
     * One goods row. itemType 2 is a goods cell (the default for every row from the server);
     * 1 marks a banner row.
     */
    class ListEntity : MultiItemEntity {
        override var itemType: Int = 2
        var id: String = ""
        var name: String = ""
        var pic: String = ""
        var price: Double = 0.0
        var originalPrice: Double = 0.0
        var areaId: Int = 0
        var rebate: Double = 0.0 // 返
        var joilPrice: Double = 0.0 // 成长值抵扣
    }
}
