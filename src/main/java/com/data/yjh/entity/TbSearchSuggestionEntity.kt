/*
 * Pairs an Int code and a message with a mutable list of WordsSuggestionBean that is null by
 * default.
 */
package com.data.yjh.entity

data class TbSearchSuggestionEntity(
        var code: Int = 0,
        var msg: String = "",
        var data: MutableList<WordsSuggestionBean>? = null
)
