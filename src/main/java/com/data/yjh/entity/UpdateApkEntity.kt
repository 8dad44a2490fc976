/*
 * Carries the update check result and service on/off switches, and gives its name as picker text.
 */
package com.data.yjh.entity

import com.contrarywind.interfaces.IPickerViewData

class UpdateApkEntity : IPickerViewData {

  var updateStatus = 0 // 0不需要更新, 1需要更新
  var downloadAddress = "" // 下载地址
  var versionNumber = "" // 最新版本号
  var updateContent = "" // 更新内容
  var name = ""
  var color = ""
  var headImg = ""
  var platform = ""
  /**
   * Both spellings of the bill switch are kept; per their comments, 0 or 2 turns it off.
   */
  var billService = 1// 0，2 关闭
  var billservice = 1// 0，2 关闭
  var refuelservice = 1 // 1,0 关闭
  var gameService = 1  // 1,0 关闭

  override fun getPickerViewText(): String {
    return this.name
  }
}
