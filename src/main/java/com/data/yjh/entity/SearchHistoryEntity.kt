/*
 * Holds one search keyword, which may be null, and its Long creatTime.
 */
package com.data.yjh.entity

class SearchHistoryEntity(
    var search_key_word: String? = "",
    var creatTime: Long = 0L
) {
}
