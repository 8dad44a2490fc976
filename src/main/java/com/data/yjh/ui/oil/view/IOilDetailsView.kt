/*
 * Callbacks the oil details presenter calls with the unwrapped results of its station-detail,
 * auth-code and user-profile requests.
 */
package com.data.yjh.ui.oil.view

import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.OilTyDetailsEntity
import com.zaltatia.libs.baselib.framework.base.baseinterface.IBaseStatusView

interface IOilDetailsView : IBaseStatusView {

    fun oilResultMsg(mEntity: OilTyDetailsEntity)
    fun getAuthCode(authCode: String)
    fun userInfo(entity: LoginInfoEntity.UserInfoBean)
}
