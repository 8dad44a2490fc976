/*
 * Loads the data the confirm-order screen needs once the user info arrives, choosing a request
 * chain by activity.type. Type 1 signs a request to the oil service with HMAC-SHA1, stores the
 * reply on the activity and then fetches the order list. Types 14 and 15 use the group order
 * endpoint. Every other type uses newGenerateConfimOrderList, and types 3 and 7 also fetch member
 * assets. Each request is issued from the previous one's _onNext, so every path reaches
 * activity.setData(order, user info) only after all its requests succeed.
 */
package com.data.yjh.ui.home.activity

import com.data.yjh.entity.ConfimOrderEntity
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.OilMsgEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.http.RetrofitOilHelp
import com.data.yjh.tools.HmacSha1Sign
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UserInfoObserver(val activity: ConfimSingleOrderActivity) : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
    override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
        if (activity.type == 1) {
            oilAndCurrent(entity)
        } else if (activity.type == 14 || activity.type == 15) {
            // types 14 and 15 are confirmed through the group order endpoint
            HttpRequestRepository
                .getInstance()
                .generateGroupConfimOrderList(activity.list)
                .safeSubscribe(object : DefaultLoadingSubscriber<ConfimOrderEntity>() {
                    override fun _onNext(entityOrder: ConfimOrderEntity) {
                        activity.setData(entityOrder, entity)

                    }
                })
        } else HttpRequestRepository
            .getInstance()
            .newGenerateConfimOrderList(activity.list).safeSubscribe(
            object : DefaultLoadingSubscriber<ConfimOrderEntity>() {
                override fun _onNext(entityOrder: ConfimOrderEntity) {
                    // types 3 and 7 need the member's assets before the order is shown
                    if (activity.type == 3 ||
                        activity.type == 7
                    ) {
                        HttpRequestRepository.getInstance().memberAsset().safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                            override fun _onNext(entityAsset: LoginInfoEntity.UserInfoBean) {
                                if (activity.type == 3) {
                                    // Both types write into activity.wing: type 3 from the wing
                                    // balance, type 7 from memberPoints.
                                    activity.wing = entityAsset.wing
                                } else {
                                    activity.wing = entityAsset.memberPoints
                                }
                                activity.setData(entityOrder, entity)
                            }

                        })
                    } else {

                        activity.setData(entityOrder, entity)
                    }
                }
            }
        )
    }

    /**
     * Builds a signed query for the user's oil balance by phone; the merchant id, timestamp, nonce
     * and signature are passed as separate arguments next to the body.
     */
    private fun oilAndCurrent(userInfoBean: LoginInfoEntity.UserInfoBean) {
        val merchantId = "MERCHANT_ID"
        val secretKey = "YOUR_SIGN_KEY"
        // Unix time in seconds, sent as the timestamp string and also part of the signed payload.
        val X_T = System.currentTimeMillis() / 1000
        val X_R = "random" + System.currentTimeMillis()
        // string signed with HMAC-SHA1 for the oil service request
        val payload = "POST|" +
                "/merchant/query_user_drib" +
                "|" + merchantId +
                "|" + X_T +
                "|" + X_R +
                "|{" + "merchant_id" + "=" + merchantId + "&" + "phone" + "=" + userInfoBean.umsMember!!.phone +
                "}"
        var X_S = "";
        // If signing throws, the stack trace is printed and the request still goes out with X_S
        // unchanged.
        try {
            X_S = HmacSha1Sign.getSignature(payload, secretKey)!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val body: MutableMap<String, String> = HashMap()
        body["merchant_id"] = merchantId
        body["phone"] = userInfoBean.umsMember!!.phone
        // Network work runs on the io scheduler and results come back on the main thread, bound to
        // the activity's lifecycle.
        RetrofitOilHelp.getIns().service.getUserOil(merchantId, X_T.toString(), X_R, X_S, activity.getRequestBody(body))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(activity.bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<OilMsgEntity>() {

                override fun _onNext(entity: OilMsgEntity) {

                    // Stored before the order list is requested, so it is already set when setData
                    // runs.
                    activity.oilMsgEntity = entity
                    HttpRequestRepository.getInstance().generateConfimOrderList(activity.list).
                    safeSubscribe(object : DefaultLoadingSubscriber<ConfimOrderEntity>() {
                        override fun _onNext(entityOrder: ConfimOrderEntity) {
                            activity.setData(entityOrder, userInfoBean)
                        }
                    })
                }
            })
    }
}
