/*
 * Pairs a parent category with its mutable child list, both defaulting to empty instances.
 */
package com.data.yjh.entity

data class NumberMallCateEntity(var childCate: MutableList<NumberMallCateBean> = arrayListOf(),
                                var pareCate: NumberMallCateBean = NumberMallCateBean()
                                )
