package com.data.yjh.entity

import com.data.yjh.pop.sku.bean.Sku

/**
 * The goods shown in the SKU dialog, with its SKUs. type tells the dialog which order flow and
 * price unit to use.
 */
class Product {
    var id: String = ""
    var name: String = ""
    var mainImage: String = ""
    var type: Int = 0
    var sellingPrice: Double = 0.0
    var originPrice: Double = 0.0
    var measurementUnit: String = ""
    var stockQuantity: Int = 0
    var quantity: Int = 0
    var skus: List<Sku> = ArrayList()
}
