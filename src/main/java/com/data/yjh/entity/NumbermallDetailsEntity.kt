/*
 * Groups product records under a title with its own selection flag.
 */
package com.data.yjh.entity

data class NumbermallDetailsEntity(
        var title:String="",
        var isSelect:Boolean=false,
        var list:List<NumbermallDetailsBean> =ArrayList()
)
