/*
 * Pairs a response code and message with an optional brand selection payload.
 */
package com.data.yjh.entity

data class TbBigSelectioEntity(
        var code: Int = 0,
        var msg: String = "",
        var data: BigSelectoinBrandBean? = null
)
