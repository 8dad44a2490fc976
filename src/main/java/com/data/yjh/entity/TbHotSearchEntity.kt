/*
 * Pairs an Int code and a message with a HotWordsBean payload that is null by default.
 */
package com.data.yjh.entity

data class TbHotSearchEntity(
        var code: Int = 0,
        var msg: String = "",
        var data: HotWordsBean? = null
)
