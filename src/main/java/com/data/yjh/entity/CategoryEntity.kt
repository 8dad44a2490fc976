package com.data.yjh.entity

import java.io.Serializable

/**
 * A first-level goods category with its child categories. Both are Serializable, as the lists are
 * handed to other screens in Intents and Bundles.
 */
class CategoryEntity : Serializable {
    var id: Int = 0
    var name: String = ""
    var showStatus: Int = 0 // 0不显示
    var background: String = ""
    var backgroundStyle: String = ""
    var childCategoryList: MutableList<ChildCategoryListEntity> = ArrayList()

    class ChildCategoryListEntity : Serializable {
        var id: Int = 0
        var name: String = ""
        var icon: String = ""
        var categoryType: String = ""
        var showStatus: Int = 0
        private var isSelect = false

        fun isSelect(): Boolean {
            return isSelect
        }

        fun setSelect(select: Boolean) {
            this.isSelect = select
        }
    }
}
