/*
 * A data class wrapping one oilFrom string that is empty by default.
 */
package com.data.yjh.entity

data class OilPrices(
    var oilFrom: String = ""
)
