/*
 * Defines the callbacks that MixChargePresenter invokes with a loaded charge list or user profile.
 */
package com.data.yjh.ui.home.view

import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.PhoneChargeDataEntity
import com.zaltatia.libs.baselib.framework.base.baseinterface.IBaseStatusView

interface IMixChargeView : IBaseStatusView {
    fun getChargeList(entity: PhoneChargeDataEntity)
    fun getUserInfo(entity: LoginInfoEntity.UserInfoBean)
}
