/*
 * Describes one category by id, name and picture, with its subcategories defaulting to empty.
 */
package com.data.yjh.entity

import java.io.Serializable

data class TBSuperCategoryChildBean(
        var cid: String = "",
        var cname: String = "",
        var cpic: String = "",
        var subcategories: List<TbSubcategoriesBean> = listOf()
) : Serializable
