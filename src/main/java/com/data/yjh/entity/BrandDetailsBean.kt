/*
 * Holds a brand's paged goods list with paging counters, sales and fan totals, and brand text
 * fields, all defaulting to empty or zero.
 */
package com.data.yjh.entity

data class BrandDetailsBean(
    var list: MutableList<TbGoodsBean> = ArrayList(),
    var currentPage: Int = 0,
    var pageSize: Int = 0,
    var totalCount: Int = 0,
    var sales: Long = 0,
    var fansNum: Long = 0,
    var brandId: String = "",
    var brandName: String = "",
    var brandLogo: String = "",
    var brandFeatures: String = "",
    var brandDesc: String = "",
    var link: String = ""
)
