/*
 * Holds one package option and shows its name as the row text in a picker list.
 */
package com.data.yjh.entity

import com.contrarywind.interfaces.IPickerViewData

class UnicomPackageEntity : IPickerViewData {
  var createTime: String? = null
  var id: Int = 0
  var name: String = ""
  var point: Double = 0.0

  override fun getPickerViewText(): String {
    return name
  }
}
