/*
 * Holds a money amount paired with a count, both starting at zero.
 */
package com.data.yjh.entity

data class Expected(
    var money: Double = .0,
    var count: Int = 0
)
