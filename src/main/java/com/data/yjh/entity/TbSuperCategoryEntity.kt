package com.data.yjh.entity

/**
 * description: 淘宝超级分类
 */
data class TbSuperCategoryEntity(

  /**
   * code : 0
   * msg :
   * data : []
   */

  var code: Int = 0,
  var msg: String = "",
  var data: List<TBSuperCategoryChildBean> = emptyList()
)
