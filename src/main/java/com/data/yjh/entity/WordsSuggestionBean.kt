/*
 * Data holder pairing a suggested keyword with its total, both empty by default.
 */
package com.data.yjh.entity

data class WordsSuggestionBean(var kw: String = "",
                          var total: String = "")
