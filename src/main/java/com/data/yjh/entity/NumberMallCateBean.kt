/*
 * Serializable data class of id, name and image strings, all defaulting empty.
 */
package com.data.yjh.entity

import java.io.Serializable

data class NumberMallCateBean(
        var id: String = "",
        var name: String = "",
        var img: String = ""
):Serializable
