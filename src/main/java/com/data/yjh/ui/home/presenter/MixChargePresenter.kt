/*
 * Fetches phone-charge lists and the user's profile through the shared HttpRequestRepository and
 * passes each successful result to the attached IMixChargeView. The two list loaders report
 * through the same view callback. As a result, the view cannot tell which request produced a given
 * entity.
 */
package com.data.yjh.ui.home.presenter

import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.PhoneChargeDataEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.ui.home.view.IMixChargeView
import com.zaltatia.libs.baselib.framework.base.basepresenter.BasePresenter

class MixChargePresenter : BasePresenter<IMixChargeView>() {

    /**
     * Requests the regular bill list for the given phone and forwards the parsed entity unchanged
     * to getChargeList.
     */
    fun loadList(phone: String) {
        HttpRequestRepository.getInstance().phoneBillList(phone)
                .safeSubscribe(object : DefaultLoadingSubscriber<PhoneChargeDataEntity>() {
                    override fun _onNext(entity: PhoneChargeDataEntity) {
                        getView().getChargeList(entity)
                    }

                })
    }

    /**
     * Differs from loadList only in calling phoneKcBillList. If both loaders are in flight, the
     * view receives two entities in arrival order.
     */
    fun loadFastList(phone: String) {
        HttpRequestRepository.getInstance().phoneKcBillList(phone)
                .safeSubscribe(object : DefaultLoadingSubscriber<PhoneChargeDataEntity>() {
                    override fun _onNext(entity: PhoneChargeDataEntity) {
                        getView().getChargeList(entity)
                    }

                })
    }

    fun getUserInfo() {
        // Uses DefaultSubscriber rather than the loading variant used by the list loaders. The
        // _onError override only delegates to the parent, so error handling is whatever
        // DefaultSubscriber does.
        HttpRequestRepository.getInstance().userInfo.safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
            override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                getView().getUserInfo(entity)
            }

            override fun _onError(e: String?) {
                super._onError(e)
            }
        })

    }
}
