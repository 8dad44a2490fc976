/*
 * One page of brand selections, where every field defaults to empty or zero.
 */
package com.data.yjh.entity

data class BigSelectoinBrandBean(
        var lists:List<BigSelectionListBean> = ArrayList(),
        var currentPage:Int=0,
        var pageSize:Int=0,
        var totalCount:Int=0
)
