package com.data.yjh.ui.oil.view

import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.OilTyDetailsEntity
import com.zaltatia.libs.baselib.framework.base.baseinterface.IBaseStatusView

interface IOilDetailsView : IBaseStatusView {

    fun oilResultMsg(mEntity: OilTyDetailsEntity)
    fun getAuthCode(authCode: String)
    /**
     * Unlike the other callbacks, this accepts null, so implementations must handle a missing
     * profile.
     */
    fun userInfo(entity: LoginInfoEntity.UserInfoBean?)
}
