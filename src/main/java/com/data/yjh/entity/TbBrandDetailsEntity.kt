/*
 * Pairs a response code and message with optional brand details data.
 */
package com.data.yjh.entity

data class TbBrandDetailsEntity(
        var code: Int = 0,
        var msg: String = "",
        var data: BrandDetailsBean? = null
)
