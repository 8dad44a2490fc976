/*
 * Holds two string lists, left and right, each starting empty rather than null.
 */
package com.data.yjh.entity

class HomeDtkEntity {
    var left: List<String> = ArrayList()
    var right: List<String> = ArrayList()
}
