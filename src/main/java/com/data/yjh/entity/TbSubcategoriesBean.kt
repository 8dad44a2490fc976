/*
 * Holds three string fields, empty by default, and is Serializable so it can go through Java
 * serialization.
 */
package com.data.yjh.entity

import java.io.Serializable

data class TbSubcategoriesBean(
        var subcid: String = "",
        var subcname: String = "",
        var scpic: String = ""
) : Serializable
